// Stand-in for the ksoap2 library, which no registry here serves: only what Palet uses.
package org.ksoap2.serialization;

import java.util.Hashtable;

/**
 * An object that a SOAP serializer reads and fills property by property, through its index.
 */
public interface KvmSerializable {

    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
