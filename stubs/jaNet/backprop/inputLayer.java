/*
 * Stand-in for the jaNet library, which no registry serves: written from its callers
 * (outputLayer, jaNetFacade), not from the library's own code.
 */
package jaNet.backprop;

import java.io.IOException;
import java.io.RandomAccessFile;

public class inputLayer extends BPNLayer {

	public inputLayer(int len) {
		setSize(len);
	}

	public int getLayerKind() {
		return 1;
	}

	public void propagate() throws BPNException {
		lowerLayer.propagate();
	}

	public void propagate(double[] input) throws BPNException {
		if (input == null || input.length != vector.length) {
			throw new BPNException("inputLayer: Error in propagate(vector), <vector> length don't match layer length ("
					+ vector.length + ").");
		}
		System.arraycopy(input, 0, vector, 0, vector.length);
		propagate();
	}

	public void writeToFile(RandomAccessFile out) throws BPNException {
		try {
			out.writeUTF(getClass().getName() + "1.0beta1");
			out.writeInt(getSize());
		} catch (IOException e) {
			throw new BPNException("inputLayer: Error in writeToFile,(" + e + ").");
		}
	}
}
