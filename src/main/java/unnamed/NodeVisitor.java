/*
 * Visitor over descriptor and value nodes. Each visit method takes a node and a caller-supplied
 * argument of type D and returns a result of type R. visitValue is the exception: it takes a raw
 * value and its ValueType and returns Object.
 */
package unnamed;

public interface NodeVisitor<R, D> {

    R visitValueSource(ValueSource2 valueSource, D data);

    R visitValueParameterRef(ValueParameterRef valueParameter, D data);

    R visitTopLevelPack(TopLevelPack topLevelPack, D data);

    Object visitValue(Object value, ValueType type);

    R visitClassDescriptorRef(ClassDescriptorRef classDescriptorRef, D data);

    R visitCallableDescriptor(CallableDescriptor callableDescriptor, D data);

    R visitTypeConverterDescriptor(TypeConverterDescriptor typeConverterDescriptor, D data);

    R visitFunctionCallDescriptor(FunctionCallDescriptor functionCallDescriptor, D data);

    R visitTypeQueryDescriptor(TypeQueryDescriptor typeQueryDescriptor, D data);

    R visitComposeEnvironment(ComposeEnvironment composeEnvironment, D data);

    R visitFrameSource(FrameSource frameSource, D data);

    R visitTypeParameter(TypeParameter typeParameter, D data);

    R visitValueParameter(ValueParameter valueParameter, D data);

}
