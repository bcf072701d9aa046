/*
 * SPHINCS-256 private key object that holds key parameters, an algorithm identifier and
 * attributes, all transient. Java serialization writes the PKCS#8 bytes from getEncoded, and
 * readObject rebuilds all three fields by parsing them, so that encoding is the only persisted
 * state. equals and hashCode are computed from the algorithm identifier and the raw key bytes.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

public final class SphincsPrivateKey implements PrivateKey, Key
{
    private static final long serialVersionUID = 1L;
    public transient g0 algorithmId;
    public transient SphincsKeyParameters keyParams;
    public transient p0 attributes;

    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException
    {
        // Every field is transient, so the encoded byte array read next carries the whole key.
        objectInputStream.defaultReadObject();
        EncodedKeyInfo keyInfo = EncodedKeyInfo.getInstance((byte[]) objectInputStream.readObject());
        this.attributes = keyInfo.attributes;
        // The algorithm identifier is taken from the tree digest in the private key algorithm
        // parameters.
        this.algorithmId = AlgorithmParameterHolder.getInstance(keyInfo.privateKeyAlgorithm.parameters).treeDigest.algorithm;
        this.keyParams = (SphincsKeyParameters) KeyConverter.createKey(keyInfo);
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException
    {
        objectOutputStream.defaultWriteObject();
        byte[] encoded = getEncoded();
        objectOutputStream.writeObject(encoded);
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        else if (o instanceof SphincsPrivateKey)
        {
            SphincsPrivateKey sphincsPrivateKey = (SphincsPrivateKey) o;
            // Compares copies of the raw key bytes together with the algorithm identifier;
            // attributes play no part.
            if (this.algorithmId.n(sphincsPrivateKey.algorithmId) && Arrays.equals(ArrayUtils.clone(this.keyParams.keyData), ArrayUtils.clone(sphincsPrivateKey.keyParams.keyData)))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    @Override
    public final String getAlgorithm()
    {
        return "SPHINCS-256";
    }

    @Override
    public final byte[] getEncoded()
    {
        try
        {
            // When the parameters carry a tree digest, the shared encoder builds the structure;
            // otherwise it is assembled here from the stored identifier and a copy of the key
            // bytes.
            if (this.keyParams.getTreeDigest() != null)
            {
                BaseEncodable info = KeyEncoder.createPrivateKeyInfo(this.keyParams, this.attributes);
                return info.getEncoded();
            }
            else
            {
                AlgorithmIdentifierSpec algId = new AlgorithmIdentifierSpec(PkiOids.certOid, new AlgorithmParameterHolder(new AlgorithmIdentifierSpec(this.algorithmId)));
                ByteFieldWrapper byteFieldWrapper = new ByteFieldWrapper(ArrayUtils.clone(this.keyParams.keyData));
                BaseEncodable info = new EncodedKeyInfo(algId, byteFieldWrapper, this.attributes, null);
                return info.getEncoded();
            }
        }
        catch (IOException e)
        {
            // An encoding failure gives null instead of an exception.
            return null;
        }
    }

    @Override
    public final String getFormat()
    {
        return "PKCS#8";
    }

    @Override
    public final int hashCode()
    {
        // The hash is the content hash of the key bytes times 37, plus the hash of the
        // identifier's a value.
        return ArrayUtils.contentHash(ArrayUtils.clone(this.keyParams.keyData)) * 37 + this.algorithmId.a.hashCode();
    }
}
