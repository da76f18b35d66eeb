// 替身：后台服务器的意见反馈接口（contract §5.10）。
package backend;

public class FeedbackApi {

    public FeedbackApi(BackendServer server) {
    }
}
