/*
 * Key made of up to three Class values, compared and hashed by those values, so equal combinations
 * give equal keys and equal hash codes.
 */
package unnamed;

public final class MultiClassKey {
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    /**
     * Leaves all three fields null; first and second must be assigned before equals or hashCode is
     * called.
     */
    public MultiClassKey() {
    }

    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        MultiClassKey other = (MultiClassKey) obj;
        // Only third may be null. It is compared through ListCopier.isEqual and hashed as 0, while
        // first and second are dereferenced directly.
        if (!first.equals(other.first)) return false;
        if (!second.equals(other.second)) return false;
        if (!ListCopier.isEqual(this.third, other.third)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MultiClassKey{" +
                "first=" + first +
                ", second=" + second +
                '}';
    }
}
