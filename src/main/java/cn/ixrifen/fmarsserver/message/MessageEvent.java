package cn.ixrifen.fmarsserver.message;

// Posted on EventBus to MainActivity: type 1 a scan result, type 2 a registration ID
public class MessageEvent {
    public final String message;
    public final int type;

    public MessageEvent(String message, int type) {
        this.message = message;
        this.type = type;
    }
}
