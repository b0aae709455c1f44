/*
 * Carries a pallet's branch and stock position as a ksoap2 KvmSerializable, so the SOAP serializer
 * can read and write its five integer properties by index. Indices 0 to 4 map in the same order in
 * getProperty, getPropertyInfo and setProperty: filial, grid, fila, coluna and andar. Retorno is
 * not one of the serialized properties.
 */
package com.brivaza.bcestoquepaletes;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class Palet implements KvmSerializable {

    public int filial;
    public int grid;
    public int fila;
    public int coluna;
    public int andar;
    /**
     * Not reachable through the property methods, so serialization never reads or sets it.
     */
    public String Retorno;

    public Palet() {
    }

    /**
     * Takes grid before fila, matching the property index order rather than the field names used
     * elsewhere.
     */
    public Palet(int filial, int grid, int fila, int coluna, int andar) {
        this.filial = filial;
        this.grid = grid;
        this.fila = fila;
        this.coluna = coluna;
        this.andar = andar;
    }

    /**
     * The int fields are boxed to Integer, and an index outside 0 to 4 returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return filial;
            case 1:
                return grid;
            case 2:
                return fila;
            case 3:
                return coluna;
            case 4:
                return andar;
        }
        return null;
    }

    /**
     * Fills the name and integer type for each index, and an unknown index leaves info untouched.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

        switch (index) {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "filial";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "grid";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "fila";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "coluna";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "andar";
                break;
            default:
                break;
        }

    }

    @Override
    public int getPropertyCount() {
        // Five, matching indices 0 to 4 handled by the other property methods.
        return 5;
    }

    /**
     * Parses the value's toString, so an Integer or numeric text such as "3" works, while
     * non-numeric text throws NumberFormatException.
     */
    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                filial = Integer.valueOf(value.toString());
                break;
            case 1:
                grid = Integer.valueOf(value.toString());
                break;
            case 2:
                fila = Integer.valueOf(value.toString());
                break;
            case 3:
                coluna = Integer.valueOf(value.toString());
                break;
            case 4:
                andar = Integer.valueOf(value.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Prints one labelled line per field, for example "Filial: 1\ngrid: 2\n...", with no trailing
     * newline.
     */
    @Override
    public String toString() {
        return "Filial: " + Integer.toString(filial) + "\n"
                + "grid: " + Integer.toString(grid) + "\n"
                + "fila: " + Integer.toString(fila) + "\n"
                + "coluna: " + Integer.toString(coluna) + "\n"
                + "andar: " + Integer.toString(andar);
    }


}
