/*
 * A private key held in two transient fields, keyParams and algorithmId, with a fixed algorithm
 * name and format. Equality and hashing compare copies of keyParams.data, while getEncoded builds
 * a key info from both fields and returns its bytes. Java serialization writes those encoded bytes
 * after the default fields, and readObject parses them back to rebuild both fields.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

public final class EncodedPrivateKey implements Key, PrivateKey {
	private static final long serialVersionUID = 1L;
	
	public transient ShortArrayPayload keyParams;
	public transient AlgorithmId algorithmId;

	@Override
	public final boolean equals(Object o) {
		if (!(o instanceof EncodedPrivateKey)) {
			return false;
		}
		EncodedPrivateKey encodedPrivateKey = (EncodedPrivateKey)o;
		return Arrays.equals(ArrayTools.copy(this.keyParams.data), ArrayTools.copy(encodedPrivateKey.keyParams.data));
	}
	
	@Override
	public final String getAlgorithm() {
		return "NH";
	}
	
	@Override
	public final byte[] getEncoded() {
		try {
			return KeyInfoFactory.createPrivateKeyInfo(this.keyParams, this.algorithmId).getEncoded();
		}
		catch (final IOException ioexception) {
			// An encoding failure yields null instead of an exception, and writeObject then writes
			// that null.
			return null;
		}
	}
	
	@Override
	public final String getFormat() {
		return "PKCS#8";
	}
	
	@Override
	public final int hashCode() {
		return ArrayTools.hash(ArrayTools.copy(this.keyParams.data));
	}
	
	private void readObject(final ObjectInputStream ois) throws IOException, ClassNotFoundException {
		ois.defaultReadObject();
		// Both fields are transient, so they come back only from the encoded bytes that
		// writeObject appended after the default fields.
		final EncodedKeyInfo instance = EncodedKeyInfo.getInstance((byte[])ois.readObject());
		this.algorithmId = instance.algorithm;
		this.keyParams = (ShortArrayPayload)KeyConverter.createKey(instance);
	}
	
	private void writeObject(final ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
		final byte[] encoded = this.getEncoded();
		oos.writeObject(encoded);
	}
}
