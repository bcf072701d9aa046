/*
 * Adapts reflection objects between types. Every wrap method returns its argument unchanged under
 * another type, and the two create methods wrap a Class. getFunctionName names a function object
 * by its first generic interface, and describeFunction reuses it.
 */
package unnamed;

public class ReflectionFactory {
	public ServiceSource createPropertyReference(Class type, String name) {
		return new ClassReference(type, name);
	}

	public ContactUsDataSource wrapKFunction(FunctionRef function) {
		return function;
	}

	public ReflectedObject createClassReference(Class type) {
		return new ClassWrapper(type);
	}

	public MutablePropertyView wrapKMutableProperty(ReflectiveBase function) {
        return function;
    }

	public TypeView wrapKType(TypeHolder type) {
		return type;
	}

    public CallableView wrapKCallable(PropertyGetter function) {
        return function;
	}

    // Name of the function's first generic interface, without the "kotlin.jvm.functions." prefix
    public String getFunctionName(ArityFunction function) {
        String name = function.getClass().getGenericInterfaces()[0].toString();
        // For example "kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit>" becomes
        // "Function1<java.lang.String, kotlin.Unit>"; a class with no interfaces makes index 0
        // throw.
        return name.startsWith("kotlin.jvm.functions.") ? name.substring("kotlin.jvm.functions.".length()) : name;
    }

    public String describeFunction(LambdaBase kFunction) {
        return getFunctionName(kFunction);
    }

    public MutableStateHolder wrapKProperty(BaseFieldAccessor function) {
        return function;
    }
}
