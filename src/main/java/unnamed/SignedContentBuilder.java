/*
 * Builds one nested structure from its fields. It adds element, or fallbackElement when element is
 * null, and then secondElement. It then adds three tag-0 groups of ByteFieldWrapper entries, made
 * from firstOctetGroups, secondOctetGroups and lastOctets in turn. The whole structure is wrapped
 * under tag 0 again.
 */
package unnamed;

public final class SignedContentBuilder extends BaseEncodable {
    public d0 element;
    public d0 secondElement;
    public g0 fallbackElement;
    public byte[][] firstOctetGroups;
    public byte[][] secondOctetGroups;
    public byte[] lastOctets;

    @Override
    public final k0 getData() {
        y v = new y();

        v.a(this.element != null ? this.element : this.fallbackElement);
        v.a(this.secondElement);

        y v1 = new y();
        // Each byte array becomes its own ByteFieldWrapper, in array order; a null group array
        // throws NullPointerException here.
        for(int i = 0; i < this.firstOctetGroups.length; i++) {
            v1.a(new ByteFieldWrapper(this.firstOctetGroups[i]));
        }
        v.a(new AsnTaggedValue(0, v1));

        v1 = new y();
        for(int i = 0; i < this.secondOctetGroups.length; i++) {
            v1.a(new ByteFieldWrapper(this.secondOctetGroups[i]));
        }
        v.a(new AsnTaggedValue(0, v1));

        v1 = new y();
        // lastOctets forms a group with a single entry.
        v1.a(new ByteFieldWrapper(this.lastOctets));
        v.a(new AsnTaggedValue(0, v1));

        return new AsnTaggedValue(0, v);
    }
}
