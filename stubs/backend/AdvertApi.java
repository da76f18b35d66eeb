// 替身：后台服务器的广告与版本更新接口（contract §5.6）。
package backend;

public class AdvertApi {

    public AdvertApi(BackendServer server) {
    }
}
