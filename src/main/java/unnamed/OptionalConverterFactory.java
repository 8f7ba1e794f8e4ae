/*
 * Retrofit-style converter factory for response bodies declared as Optional<T>. It asks retrofit
 * for the converter of T and wraps it, so a null result becomes an empty Optional. For any other
 * declared type it returns null, which leaves that type to other factories.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@IgnoreJRERequirement
public final class OptionalConverterFactory extends Converter.Factory {

  public static final Converter.Factory FACTORY = new OptionalConverterFactory();

  @Override
  @Nullable
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    if (Converter.Factory.getRawType(type) != Optional.class) {
      return null;
    }
    // Upper bound of the single type argument, so Optional<? extends User> looks up the converter
    // for User.
    final Type adapterType = Converter.Factory.getParameterUpperBound(0, (ParameterizedType) type);
    final Converter<ResponseBody, ?> adapter =
        retrofit.responseBodyConverter(adapterType, annotations);
    return new OptionalConverter<>(adapter);
  }

  @IgnoreJRERequirement
  public static final class OptionalConverter<T> implements Converter<ResponseBody, Optional<T>> {

    public final Converter<ResponseBody, T> delegate;

    public OptionalConverter(Converter<ResponseBody, T> delegate) {
      this.delegate = delegate;
    }

    @Override
    public Optional<T> convert(ResponseBody value) throws IOException {
      // A null from the delegate becomes Optional.empty(); any other value becomes an Optional
      // holding it.
      return Optional.ofNullable(delegate.convert(value));
    }
  }
}
