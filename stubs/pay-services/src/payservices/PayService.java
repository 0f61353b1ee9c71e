package payservices;

/**
 * Plain stand-in for the pay services (Alipay, WeChat Pay), which are billing and are not rebuilt.
 * A payment handed to it never reaches a pay service: it answers CANCELLED, as when the user closes
 * the pay sheet. Only a test's own call to answerNext gives the next payment another answer.
 */
public final class PayService {
    public static final String PAID = "paid";
    public static final String CANCELLED = "cancelled";
    public static final String FAILED = "failed";

    private static volatile String next;

    private PayService() {
    }

    /** Hands the signed order of a channel ("alipay" or "weixin") to its pay service; returns how the payment ended. */
    public static String pay(String channel, String orderInfo) {
        String answer = next;
        next = null;
        return answer != null ? answer : CANCELLED;
    }

    /** For tests: the answer that the next payment gets. */
    public static void answerNext(String answer) {
        next = answer;
    }
}
