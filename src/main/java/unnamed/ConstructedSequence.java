/*
 * Builds one tagged octet object from a constructed value. The parser's elements are read, each
 * one is encoded under the "BER" label, and the encodings are concatenated in element order. The
 * result is then wrapped with the stored tag number. getData is the entry point that does not
 * declare IOException: it calls encodeDer and rethrows any IOException as ASN1ParsingException,
 * keeping the cause.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.bouncycastle.asn1.ASN1ParsingException;

/**
 * Parser for a constructed tagged object that re-encodes its parsed elements as BER.
 */
public final class ConstructedSequence implements BytesSupplier, ObjectLoader
{
    public final int tagNumber;
    public final ASN1Parser elements;

    public ConstructedSequence(int tagNumber, ASN1Parser elements)
    {
        this.tagNumber = tagNumber;
        this.elements = elements;
    }

    @Override
    public final EncodedValue encodeDer() throws IOException
    {
        EncodableList v = elements.readElements();

        ByteArrayOutputStream bOut = new ByteArrayOutputStream();

        // The loop stops at count, not at the size of any backing store, so only the elements
        // actually read are written.
        for (int i = 0; i != v.count; ++i)
        {
            try {
				bOut.write(((BaseEncodable) v.get(i)).getEncodedWithLabel("BER"));
			} catch (IOException e) {
				// One element that fails to encode aborts the whole encoding; bytes already
				// written for earlier elements are discarded with the stream.
				throw new ASN1ParsingException("malformed object: " + e, e);
			}
        }

        return new TaggedOctetObject(tagNumber, bOut.toByteArray(), true);
    }
    
    @Override
	public final EncodedValue getData() {
		try {
			return this.encodeDer();
		} catch (IOException e) {
			throw new ASN1ParsingException(e.getMessage(), e);
		}
	}
}
