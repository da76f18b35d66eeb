// 替身：后台服务器的发现页接口（contract §5.7）与外部新闻源。
package backend;

public class DiscoverApi {

    public DiscoverApi(BackendServer server) {
    }
}
