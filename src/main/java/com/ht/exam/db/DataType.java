/*
 * Column kinds for DataModel fields. Each holds a type code that toDataBaseType maps to SQLite
 * type text, plus a text length used by the string kinds.
 */
package com.ht.exam.db;

public class DataType{
	public static DataType INT = new DataType(0, 0);
	public static DataType LONG = new DataType(1, 0);
	public static DataType STRING_SHORT = new DataType(2, 20);
	public static DataType STRING_MEDIUM = new DataType(3, 30);
	public static DataType STRING_LONG = new DataType(4, 50);
	public static DataType STRING_LONGLONG = new DataType(5, 100);
	public static DataType ARRAY = new DataType(6, 0);
	private int m_nType;
	private int m_nTextLength;
	private DataType(int nType,int nLen){
		m_nType = nType;
		m_nTextLength = nLen;
	}

	public void setTextLength(int nLen){
		// The kinds are shared static instances, so this changes the length for every field
		// declared with that kind.
		m_nTextLength = nLen;
	}

	/**
	 * STRING_SHORT gives "varchar(20)". ARRAY gives null, which makes DataModel skip the column.
	 */
	public String toDataBaseType(){
        String type = "";
		switch(m_nType){
			case 0:
				type = "integer";
                break;
			case 1:
				type = "long";
                break;
			case 2:
			case 3:
			case 4:
			case 5:
				type = "varchar(" + m_nTextLength + ")";
                break;
			case 6:
				type = null;
                break;
		}
		return type;
	}
}
