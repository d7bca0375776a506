package unnamed;

public class SampleBuffer {

	public float[] xCoordinates;

	public float[] yCoordinates;
	
	public int count;

	public SampleBuffer() {
		xCoordinates = new float[MathConstants.retryCount];
		yCoordinates = new float[MathConstants.retryCount];
	}
	
}
