// 替身：后台服务器的代理商接口（contract §5.9）。
package backend;

public class AgencyApi {

    public AgencyApi(BackendServer server) {
    }
}
