/*
 * SplashModel copies both paths into OrgConfigPath for ordering and notification.
 */
package main.opalyer.network.data;

//m/cfg.php 返回的配置
public class DBasePathUrl {
    public String pathGenerate;
    public String pathNotify2;
}
