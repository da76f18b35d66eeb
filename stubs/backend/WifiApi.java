// 替身：后台服务器的 Wi-Fi、AP 与测速接口（contract §5.8）。
package backend;

public class WifiApi {

    public WifiApi(BackendServer server) {
    }
}
