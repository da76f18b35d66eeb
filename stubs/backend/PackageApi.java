// 替身：后台服务器的套餐、购买与支付接口（contract §5.3）。
package backend;

public class PackageApi {

    public PackageApi(BackendServer server) {
    }

    /** 订单付清：扣除所用金币与余额，把套餐记到账号上 */
    static void complete(State state, State.Order o) {
        o.status = "SUCCESS";
    }
}
