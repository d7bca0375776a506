/*
 * Contract for reading and replacing a Payload plus elapsed milliseconds.
 */
package unnamed;

/**
 * 持有一个 Payload 值
 */
public interface ValueHolder2 {

    long getElapsedMillis();

    Payload getValue();

    void setValue(Payload value);
}
