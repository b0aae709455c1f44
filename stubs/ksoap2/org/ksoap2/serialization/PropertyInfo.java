// Stand-in for the ksoap2 library, which no registry here serves: only what Palet uses.
package org.ksoap2.serialization;

/**
 * The name and type of one property of a KvmSerializable, filled in by getPropertyInfo.
 */
public class PropertyInfo {

    public static final Class INTEGER_CLASS = Integer.class;

    public Object type;
    public String name;
}
