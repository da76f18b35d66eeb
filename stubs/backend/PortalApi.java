// 替身：本方 Wi-Fi 的门户（联网探测所访问的外部主机），经 JVM 代理设置指到本服务器。
package backend;

public class PortalApi {

    public PortalApi(BackendServer server) {
    }
}
