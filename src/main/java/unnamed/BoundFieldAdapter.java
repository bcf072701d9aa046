/*
 * Field adapter that, when bound, chooses a delegate reader for the first generic type argument
 * and then reads values through it. a(...) must run before b(...), because b uses the delegate
 * that a assigns. genericTypes must hold at least one element.
 */
package unnamed;

import com.syralor.components.network.client.LocalDateTimeAdapter;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Set;

public final class BoundFieldAdapter extends i7.b {

	public vq2<Object> delegate;
	public final Set fieldSet;
	public final Type[] genericTypes;
	public final Type valueType;
	public final Set altFieldSet;

	public BoundFieldAdapter(
		Type collectionType,
		Set elementAnnotations,
		LocalDateTimeAdapter adapter,
		Method readMethod,
		int writeMethod,
		boolean property,
		Type[] types,
		Type valueType,
		Set fieldSet,
		Set otherFieldSet
	)
	{
		super(collectionType, elementAnnotations, adapter, readMethod, writeMethod, 1, property);
		this.genericTypes = types;
		this.valueType = valueType;
		this.fieldSet = fieldSet;
		this.altFieldSet = otherFieldSet;
	}

	@Override
	public final void a(ek3 type, vq2.a writeMethod)
	{
		super.a(type, writeMethod);
    
	    Type[] types = this.genericTypes;
	    // The writeMethod-based path (type.c) is used only when jb6.b accepts types[0] against
	    // valueType and both field sets are equal. Otherwise a delegate is looked up from the type
	    // and fieldSet alone.
	    if (jb6.b(types[0], this.valueType) && this.fieldSet.equals(this.altFieldSet)) {
	        this.delegate = type.c(writeMethod, types[0], this.fieldSet);
		} else {
	        this.delegate = type.a(types[0], this.fieldSet);
	    }
	}

	@Override
	public final Object b(hs2 stream) throws IOException, InvocationTargetException
	{
		// The delegate reads the raw value from the stream, and the inherited c turns it into the
		// returned result.
		return this.c(this.delegate.a(stream));
	}
}
