/*
 * Holds parallel x and y float arrays plus a count field.
 */
package unnamed;

public class SampleBuffer {

	public float[] xCoordinates;

	public float[] yCoordinates;
	
	public int count;

	public SampleBuffer() {
		// Both arrays get the same fixed length, MathConstants.MAX_ITERATIONS, at construction.
		xCoordinates = new float[MathConstants.MAX_ITERATIONS];
		yCoordinates = new float[MathConstants.MAX_ITERATIONS];
	}
	
}
