/*
 * Wraps another ExtractorInput and forwards every read, peek, skip, position and retry call to it
 * unchanged, passing its results and exceptions back as they are. No state is kept here apart from
 * the delegate, so read and peek positions live only in the wrapped input. Subclasses can override
 * single methods to change one behaviour while the rest still reaches the delegate.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

public class ForwardingDataBuffer implements ExtractorInput {

    /**
     * The only state, so position and peek position always match the wrapped input's; it is never
     * replaced after construction.
     */
    private final ExtractorInput delegate;

    /**
     * The delegate is stored without a null check, so a null here fails on the first forwarded
     * call.
     */
    public ForwardingDataBuffer(ExtractorInput delegate) {
        this.delegate = delegate;
    }

    @Override
    public long getLength() {
        return delegate.getLength();
    }

    @Override
    public long getPosition() {
        return delegate.getPosition();
    }

    @Override
    public int read(byte[] target, int offset, int length) throws IOException {
        return delegate.read(target, offset, length);
    }

    @Override
    public void readFully(byte[] target, int offset, int length) throws IOException {
        delegate.readFully(target, offset, length);
    }

    @Override
    public void skipFully(int length) throws IOException {
        delegate.skipFully(length);
    }

    @Override
    public <E extends Throwable> void setRetryPosition(long position, E e) throws E {
        // The exception passed in is handed on to the delegate, and any exception of type E it
        // throws passes straight through.
        delegate.setRetryPosition(position, e);
    }

    @Override
    public boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException {
        // Returns the delegate's answer as is, so when allowEndOfInput is true a false result at
        // end of input reaches the caller unchanged.
        return delegate.advancePeekPosition(length, allowEndOfInput);
    }

    @Override
    public void advancePeekPosition(int length) throws IOException {
        delegate.advancePeekPosition(length);
    }

    @Override
    public int peek(byte[] target, int offset, int length) throws IOException {
        return delegate.peek(target, offset, length);
    }

    @Override
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        return delegate.peekFully(target, offset, length, allowEndOfInput);
    }

    @Override
    public int skip(int length) throws IOException {
        return delegate.skip(length);
    }

    @Override
    public long getPeekPosition() {
        return delegate.getPeekPosition();
    }

    @Override
    public void resetPeekPosition() {
        delegate.resetPeekPosition();
    }

    @Override
    public boolean skipFully(int length, boolean allowEndOfInput) throws IOException {
        // Unlike the one-argument skipFully, this form reports end of input through its return
        // value when allowEndOfInput is true.
        return delegate.skipFully(length, allowEndOfInput);
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) throws IOException {
        delegate.peekFully(target, offset, length);
    }

    @Override
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        return delegate.readFully(target, offset, length, allowEndOfInput);
    }
}
