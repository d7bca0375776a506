package unnamed;

import java.io.IOException;

public class ForwardingDataBuffer implements DataBuffer {

    private final DataBuffer delegate;

    public ForwardingDataBuffer(DataBuffer delegate) {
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
        delegate.setRetryPosition(position, e);
    }

    @Override
    public boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException {
        return delegate.advancePeekPosition(length, allowEndOfInput);
    }

    @Override
    public void skip(int length) throws IOException {
        delegate.skip(length);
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
    public int advancePeekPositionBy(int length) throws IOException {
        return delegate.advancePeekPositionBy(length);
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
    public boolean skipFullyOrEnd(int length, boolean allowEndOfInput) throws IOException {
        return delegate.skipFullyOrEnd(length, allowEndOfInput);
    }

    @Override
    public void peekFullyOrSkip(byte[] target, int offset, int length) throws IOException {
        delegate.peekFullyOrSkip(target, offset, length);
    }

    @Override
    public boolean readFullyOrEnd(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        return delegate.readFullyOrEnd(target, offset, length, allowEndOfInput);
    }
}
