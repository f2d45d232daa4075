/*
 * Immutable set of HTTP-style headers in which each key maps to a list of HeaderValue objects. On
 * the first getHeaders call the lists are joined into comma-separated strings, and the result is
 * cached. Builder starts from a shared, read-only default map that may hold one header taken from
 * a system property. It copies that map on first write, and build re-arms the copy so later edits
 * never change a LazyHeaders already built. Equality and hashing use the value lists, not the
 * joined strings.
 */
package network.headers;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.codec.XorCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An {@link Headers} implementation that constructs a header map lazily and caches it. */
public final class LazyHeaders implements Headers {
  /**
   * Read-only view of the builder's map; the builder copies before its next write, so this map
   * stays fixed after build.
   */
  private final Map<String, List<HeaderValue>> headerLists;
  // Since construction of the headers is potentially racy we do this in a synchronized block to
  // ensure that headers are only ever constructed once per LazyHeaders instance.
  private volatile Map<String, String> headerCache;

  LazyHeaders(Map<String, List<HeaderValue>> headers) {
    headerLists = Collections.unmodifiableMap(headers);
  }

  /**
   * Keys whose joined value is empty are left out, so a key holding only empty values does not
   * appear in getHeaders.
   */
  private Map<String, String> computeHeaders() {
    Map<String, String> result = new HashMap<>();
    for (Map.Entry<String, List<HeaderValue>> entry : headerLists.entrySet()) {
      String value = joinValues(entry.getValue());
      if (!TextUtils.isEmpty(value)) {
        result.put(entry.getKey(), value);
      }
    }
    return result;
  }

  @Override
  public boolean equals(Object o) {
    // Compares the value lists, so two instances are equal when their HeaderValue objects are
    // equal in order, even before either has computed its strings.
    if (!(o instanceof LazyHeaders)) {
      return false;
    }
    LazyHeaders other = (LazyHeaders) o;
    return headerLists.equals(other.headerLists);
  }

  @Override
  public Map<String, String> getHeaders() {
    // Double-checked locking: the volatile read skips the lock once the cache is set, and the
    // second check stops two racing threads from both computing it.
    if (headerCache == null) {
      synchronized (this) {
        if (headerCache == null) {
          headerCache = Collections.unmodifiableMap(computeHeaders());
        }
      }
    }
    return headerCache;
  }

  @Override
  public int hashCode() {
    return headerLists.hashCode();
  }

  @Override
  public String toString() {
    return XorCodec.xorToString(new byte[]{}, "") + headerLists + "";
  }

  @NonNull
  private String joinValues(@NonNull List<HeaderValue> values) {
    StringBuilder value = new StringBuilder();
    for (int i = 0, size = values.size(); i < size; i++) {
      String headerValue = values.get(i).getValue();
      if (TextUtils.isEmpty(headerValue)) {
        continue;
      }
      value.append(headerValue);
      if (i != values.size() - 1) {
        value.append(',');
      }
    }
    return value.toString();
  }

  /** A builder for deferred header generation. */
  public static final class Builder {
    /**
     * Key of the default header; compared case-insensitively to tell when a caller overrides it.
     */
    private static String defaultKey = "";
    static {
        defaultKey = XorCodec.xorToString(new byte[]{}, "");
    }
    private static final String defaultValue;

    /**
     * Shared by every Builder and unmodifiable, so ensureMutable must copy it before any change.
     */
    private static final Map<String, List<HeaderValue>> defaultHeaders;

    static {
      defaultValue = readDefaultValue();
      Map<String, List<HeaderValue>> headers = new HashMap<>(2 /* initialCapacity */);
      // The default header is added only when the system property yields a non-empty value;
      // otherwise builders start from an empty map.
      if (!TextUtils.isEmpty(defaultValue)) {
        headers.put(XorCodec.xorToString(new byte[]{}, ""), Collections.<HeaderValue>singletonList(new StringHeaderValue(defaultValue)));
      }
      defaultHeaders = Collections.unmodifiableMap(headers);
    }

    /**
     * Starts out pointing at the shared defaults; copyOnWrite stays true until the first mutation
     * replaces it with a private copy.
     */
    private Map<String, List<HeaderValue>> headerListsMap = defaultHeaders;
    /**
     * True while headerListsMap may be shared, either with the defaults or with an instance
     * returned by build.
     */
    private boolean copyOnWrite = true;
    /**
     * While true, adding under the default key replaces the existing list instead of appending to
     * it; cleared once that key has been set.
     */
    private boolean usingDefaultValue = true;

    public Builder() {
    }

    /**
     * Copies each list as well as the map, because the lists are mutable ArrayLists that a built
     * LazyHeaders still references.
     */
    private Map<String, List<HeaderValue>> copyHeaders() {
      Map<String, List<HeaderValue>> result = new HashMap<>(headerListsMap.size());
      for (Map.Entry<String, List<HeaderValue>> entry : headerListsMap.entrySet()) {
        List<HeaderValue> values = new ArrayList<>(entry.getValue());
        result.put(entry.getKey(), values);
      }
      return result;
    }

    private void ensureMutable() {
      if (copyOnWrite) {
        copyOnWrite = false;
        headerListsMap = copyHeaders();
      }
    }

    public Builder addHeaderValue(@NonNull String key, @NonNull HeaderValue value) {
      // The first add under the default key, in any letter case, goes through setHeaderValue,
      // which clears that key's list before adding. Later adds append normally because
      // usingDefaultValue is then false.
      if (usingDefaultValue && defaultKey.equalsIgnoreCase(key)) {
        return setHeaderValue(key, value);
      }
      ensureMutable();
      List<HeaderValue> values = getOrCreateValues(key);
      values.add(value);
      return this;
    }

    public Builder addHeader(@NonNull String key, @NonNull String value) {
      return addHeaderValue(key, new StringHeaderValue(value));
    }

    /**
     * A null value removes the key entirely; otherwise the list for the key is cleared and holds
     * just this value.
     */
    public Builder setHeaderValue(@NonNull String key, @Nullable HeaderValue value) {
      ensureMutable();
      if (value == null) {
        headerListsMap.remove(key);
      } else {
        List<HeaderValue> values = getOrCreateValues(key);
        values.clear();
        values.add(value);
      }
      // From here on the default key is treated like any other, so later adds append to it.
      if (usingDefaultValue && defaultKey.equalsIgnoreCase(key)) {
        usingDefaultValue = false;
      }
      return this;
    }

    public Builder setHeader(@NonNull String key, @Nullable String value) {
      return setHeaderValue(key, value == null ? null : new StringHeaderValue(value));
    }

    private List<HeaderValue> getOrCreateValues(String key) {
      List<HeaderValue> values = headerListsMap.get(key);
      if (values == null) {
        values = new ArrayList<>();
        headerListsMap.put(key, values);
      }
      return values;
    }

    // Reads a system property and replaces control characters other than tab, and characters
    // from 0x7f upwards, with '?'.
    @VisibleForTesting
    static String readDefaultValue() {
      String property = System.getProperty(XorCodec.xorToString(new byte[]{}, ""));
      if (TextUtils.isEmpty(property)) {
        return property;
      }
      int length = property.length();
      StringBuilder sb = new StringBuilder(property.length());
      for (int i = 0; i < length; i++) {
        char c = property.charAt(i);
        if ((c > '\u001f' || c == '\t') && c < '\u007f') {
          sb.append(c);
        } else {
          sb.append('?');
        }
      }
      return sb.toString();
    }

    /**
     * Setting copyOnWrite makes the next mutation copy the map, so this builder can keep being
     * used without changing the returned instance.
     */
    public LazyHeaders build() {
      copyOnWrite = true;
      return new LazyHeaders(headerListsMap);
    }
  }

  /** A {@link HeaderValue} that returns a constant String for all calls to {@link #getValue()}. */
  static final class StringHeaderValue implements HeaderValue {
    /**
     * Equality and hash use only this string, so two instances wrapping equal strings compare
     * equal inside header lists.
     */
    @NonNull private final String value;

    StringHeaderValue(@NonNull String value) {
      this.value = value;
    }

    @Override
    public String getValue() {
      return value;
    }

    @Override
    public boolean equals(Object o) {
      if (o instanceof StringHeaderValue) {
        StringHeaderValue other = (StringHeaderValue) o;
        return value.equals(other.value);
      }
      return false;
    }

    @Override
    public int hashCode() {
      return value.hashCode();
    }

    @Override
    public String toString() {
      return XorCodec.xorToString(new byte[]{}, "") + value + "";
    }
  }
}
