package unnamed;

import java.io.IOException;
import java.io.StringWriter;

/**
 * A class representing an element of Json. It could either be a {@link CompositeElement}, a {@link JsonObject},
 * a {@link JsonPrimitive} or a {@link JsonNull}.
 */
public abstract class JsonElement {
  /**
   * provides check for verifying if this element is an array or not.
   *
   * @return true if this element is of type {@link CompositeElement}, false otherwise.
   */
  public boolean isJsonArray() {
    // Each isX check is an instanceof test, so subclasses of these types also match.
    return this instanceof CompositeElement;
  }

  /**
   * provides check for verifying if this element is a Json object or not.
   *
   * @return true if this element is of type {@link JsonObject}, false otherwise.
   */
  public boolean isJsonObject() {
    return this instanceof JsonObject;
  }

  /**
   * provides check for verifying if this element is a primitive or not.
   *
   * @return true if this element is of type {@link JsonPrimitive}, false otherwise.
   */
  public boolean isJsonPrimitive() {
    return this instanceof JsonPrimitive;
  }

  /**
   * provides check for verifying if this element is a Json null or not.
   *
   * @return true if this element is of type {@link JsonNull}, false otherwise.
   */
  public boolean isJsonNull() {
    return this instanceof JsonNull;
  }

  /**
   * convenience method to get this element as a {@link JsonObject}. If the element is of some other type, a
   * {@link IllegalStateException} will result. Hence it is best to use this method after ensuring
   * that this element is of the desired type by calling {@link #isJsonObject()} first.
   *
   * @return get this element as a {@link JsonObject}.
   * @throws IllegalStateException if the element is of another type.
   */
  public JsonObject getAsJsonObject() {
    // Checking first turns a wrong type into IllegalStateException rather than ClassCastException.
    if (isJsonObject()) {
      return (JsonObject) this;
    }
    // The message embeds this element serialized by toString, so large elements give long
    // messages.
    throw new IllegalStateException("Not a JSON Object: " + this);
  }

  /**
   * convenience method to get this element as a {@link CompositeElement}. If the element is of some other type, a
   * {@link IllegalStateException} will result. Hence it is best to use this method after ensuring that this element is of the desired type by
   * calling {@link #isJsonArray()} first.
   *
   * @return get this element as a {@link CompositeElement}.
   * @throws IllegalStateException if the element is of another type.
   */
  public CompositeElement getAsJsonArray() {
    // Arrays are represented by CompositeElement, so this succeeds only for that type.
    if (isJsonArray()) {
      return (CompositeElement) this;
    }
    throw new IllegalStateException("Not a JSON Array: " + this);
  }

  /**
   * convenience method to get this element as a {@link JsonPrimitive}. If the element is of some other type, a
   * {@link IllegalStateException} will result. Hence it is best to use this method after ensuring
   * that this element is of the desired type by calling {@link #isJsonPrimitive()} first.
   *
   * @return get this element as a {@link JsonPrimitive}.
   * @throws IllegalStateException if the element is of another type.
   */
  public JsonPrimitive getAsJsonPrimitive() {
    if (isJsonPrimitive()) {
      return (JsonPrimitive) this;
    }
    throw new IllegalStateException("Not a JSON Primitive: " + this);
  }

  /**
   * returns a String equivalent of this element as produced by the serialization process.
   */
  @Override
  public String toString() {
    try {
      StringWriter stringWriter = new StringWriter();
      JsonWriter jsonWriter = new JsonWriter(stringWriter);
      // Lenient writing lets values such as NaN or a bare primitive be printed instead of failing.
      jsonWriter.setLenient(true);
      Streams.write(this, jsonWriter);
      return stringWriter.toString();
    } catch (IOException e) {
      // A StringWriter does no real I/O, so an IOException is unexpected here and is raised as an
      // error.
      throw new AssertionError(e);
    }
  }
}
