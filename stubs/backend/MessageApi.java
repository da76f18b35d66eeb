// 替身：后台服务器的消息接口（contract §5.5）。
package backend;

public class MessageApi {

    public MessageApi(BackendServer server) {
    }
}
