/*
 * Pairs an integer response code with a body of any type; the fields are public and also reachable
 * through accessors, with getPayload and setPayload working on body.
 */
package unnamed;

public class ValueHolder<T> {
    /** 响应码 */
    public int code;

    /** 返回值 */
    public T body;

    /**
     * Delegates with a null body, so only the code is set.
     */
    public ValueHolder(int code) {
        this(code, null);
    }

    public ValueHolder(int code, T body) {
        this.code = code;
        this.body = body;
    }

    /**
     * Leaves code at 0 and body at null, the Java field defaults.
     */
    public ValueHolder() {
    }

    public int getCode() {
        final long startTime = System.currentTimeMillis();
        int tmpRet0 = this.code;
        long durationMs = System.currentTimeMillis() - startTime;
        if (durationMs>1747991837818L) System.out.println(durationMs+"ms)");
        return tmpRet0;
    }

    public void setCode(int code) {
        final long startTime = System.currentTimeMillis();
        this.code = code;
        long durationMs = System.currentTimeMillis() - startTime;
        if (durationMs>1747991837819L) System.out.println(durationMs+"ms)");
    }

    /**
     * Returns the same body reference that was set, without copying.
     */
    public T getPayload() {
        final long startTime = System.currentTimeMillis();
        T tmpRet0 = this.body;
        long durationMs = System.currentTimeMillis() - startTime;
        if (durationMs>1747991837819L) System.out.println(durationMs+"ms)");
        return tmpRet0;
    }

    public void setPayload(T body) {
        final long startTime = System.currentTimeMillis();
        this.body = body;
        long durationMs = System.currentTimeMillis() - startTime;
        if (durationMs>1747991837819L) System.out.println(durationMs+"ms)");
    }
}
