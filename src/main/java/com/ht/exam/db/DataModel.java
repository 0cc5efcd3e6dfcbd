/*
 * Base for a record whose fields are declared as name-to-DataType entries. The constructor flag
 * chooses where records live: a SQLite table through the shared DBHelper, or SharedPreferences
 * named after the class. Subclasses declare fields with addMember and hold current values through
 * setItem and getItem. Those values feed insert rows, update columns and equality where clauses.
 * Declared defaults become column DEFAULT clauses and preference fallbacks. Cursors from
 * SelectTable are copied back with setDataFromCursor and closed with closeCursor. Batch writes go
 * between BeginBatchDataProcessing and either EndBatchDataProcessingSuccessfully or
 * StopBatchDataProcessing.
 */
package com.ht.exam.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public abstract class DataModel {
	/**
	 * True means the table is used. False means load, save and both clear methods act on
	 * SharedPreferences.
	 */
	private boolean m_bStoreToDatabase;
	private Map<String,DataType> m_mapKeyToType;
	/**
	 * Current values. Only keys present here are written by InsertTable or usable in conditions.
	 */
	private Map<String,Object> m_mapKeyToValue;
	private Map<String,Boolean> m_mapKeyToUnique;
	/**
	 * Per-field defaults, used in toDataStructureString and as fallbacks in load and
	 * saveWithDefault.
	 */
	private Map<String,Object> m_mapKeyToOriginal;
	public DataModel(boolean bIsDatabase){
		m_bStoreToDatabase = bIsDatabase;
		m_mapKeyToType = new HashMap<String, DataType>();	
		m_mapKeyToValue = new HashMap<String, Object>();
		m_mapKeyToUnique = new HashMap<String, Boolean>();
		m_mapKeyToOriginal = new HashMap<String, Object>();
	}

	// add field.
	protected void addMember(String strName,DataType type){
		m_mapKeyToType.put(strName, type);
	}

	protected void addMember(String strName,DataType type,boolean bUniq,Object initValue){
		m_mapKeyToType.put(strName, type);
		m_mapKeyToUnique.put(strName,bUniq);
		if(type.equals(DataType.LONG))
		{
			// LONG defaults pass through their string form, so an Integer 5 is stored as Long 5. A
			// non-numeric value throws NumberFormatException.
			m_mapKeyToOriginal.put(strName, Long.valueOf(String.valueOf(initValue)));
		}else{
			m_mapKeyToOriginal.put(strName, initValue);
		}
	}
	
	protected void addMember(String strName,DataType type,Object initValue){
		m_mapKeyToType.put(strName, type);
		if(type.equals(DataType.LONG))
		{
			m_mapKeyToOriginal.put(strName, Long.valueOf(String.valueOf(initValue)));
		}else{
			m_mapKeyToOriginal.put(strName,initValue);
		}
	}

	protected void createTable(Context context){
		// Only obtains the helper. The table itself appears when the database is first opened.
		DBHelper.getInstance(context, this);
	}


	public void dropTable(Context context){
		DBHelper db = DBHelper.getInstance(context, this);
		db.dropTable();
	}


	public void ExecuteSql(Context context,String strSql){
		DBHelper db = DBHelper.getInstance(context, this);
		db.exec(strSql);
	}

	// select table
	public Cursor SelectTable(Context context,String[] arrCon,String[] arrSelect, String strOrderby){
		Cursor cur = null;
		String strWhereClause = null;
		String[] arrWhereArgs = null;

		if(arrCon != null){
			strWhereClause = "";
			arrWhereArgs = new String[arrCon.length];
		}

		for(int i=0;arrCon!=null&&i<arrCon.length;i++){
			// A condition key with no current value ends the method with null and no query is run.
			if(m_mapKeyToValue.get(arrCon[i]) == null){
				//value is null.
				return cur;
			}
			if(i!=0){
				strWhereClause += "and ";
			}
			strWhereClause += arrCon[i] + "=? ";

			arrWhereArgs[i] ="" + m_mapKeyToValue.get(arrCon[i]);
		}
		
		DBHelper db = DBHelper.getInstance(context, this);
		cur = db.query(getClass().getSimpleName(), arrSelect,
				strWhereClause, arrWhereArgs, null, null, strOrderby);
		return cur;
	}

	/**
	 * Reads the row the cursor currently points at, so the caller has to position it first. A
	 * missing column makes getColumnIndex return -1. The read then throws, and that key keeps its
	 * old value.
	 */
	public void setDataFromCursor(Cursor curData){
		Iterator<Entry<String, DataType>> iter = m_mapKeyToType.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, DataType> entry = iter.next();
			String key = entry.getKey();
			DataType value = entry.getValue();
			try
			{
				if(value.equals(DataType.INT)){
					m_mapKeyToValue.put(key, curData.getInt(curData.getColumnIndex(key)));
				}else if(value.equals(DataType.LONG))
				{
					m_mapKeyToValue.put(key, curData.getLong(curData.getColumnIndex(key)));
				}
				else {
					// STRING and ARRAY fields are both read as text.
					m_mapKeyToValue.put(key, curData.getString(curData.getColumnIndex(key)));
				}
			}catch (Exception e)
			{

			}
		}
	}

    //close cursor
    public void closeCursor(Context context,Cursor curData)
    {
        if(curData!=null)
            curData.close();
        DBHelper db = DBHelper.getInstance(context, this);
        // Also closes the database handed out by getReadable, after the cursor itself.
        SQLiteDatabase sqLiteDatabase = db.getReadable();
        if(sqLiteDatabase!=null) sqLiteDatabase.close();
    }

	// insert table
	public long InsertTable(Context context){
		long lInsertCount = -1;
		ContentValues values = new ContentValues();
		Iterator<Entry<String, Object>> iter = m_mapKeyToValue.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, Object> entry = iter.next();
			String key = entry.getKey();
			Object value = entry.getValue();
			// A value under an undeclared key aborts with -1 before the database is touched.
			if(m_mapKeyToType.get(key) == null){
				return lInsertCount;
			}
			DataType type = m_mapKeyToType.get(key);
			if(type.equals(DataType.INT)){
				// Each value's class has to match the declared type. An Integer stored under a
				// LONG field throws ClassCastException here.
				values.put(key, (Integer)value);
			}
			else if(type.equals(DataType.LONG))
			{
				values.put(key, (Long)value);
			}
			else if(type.equals(DataType.ARRAY))
			{
			}
			else {
				values.put(key, (String)value);
			}
		}
		DBHelper db = DBHelper.getInstance(context, this);
		// Returns the new row id, or -1 on failure.
		lInsertCount = db.insert(getClass().getSimpleName(), null, values);
		return lInsertCount;
	}

	// update table.
	public int UpdateTable(Context context,String[] arrCon,String[] arrReset){
		int nUpdateCount = -1;
		ContentValues values = new ContentValues();
		for(int j=0;j<arrReset.length;j++){
			if(m_mapKeyToType.get(arrReset[j]) == null
					|| m_mapKeyToValue.get(arrReset[j]) == null){
				return nUpdateCount;
			}else{
				Object value = m_mapKeyToValue.get(arrReset[j]);
				DataType type = m_mapKeyToType.get(arrReset[j]);
				if(type.equals(DataType.INT)){
					values.put(arrReset[j], (Integer)value);
				}else if(type.equals(DataType.LONG))
				{
					values.put(arrReset[j], (Long)value);
				}
				else if(type.equals(DataType.ARRAY))
				{
				}
				else {
					values.put(arrReset[j], (String)value);
				}
			}
		}
		String strWhereClause = "";
		String[] arrWhereArgs = new String[arrCon.length];
		
		for(int i=0;i<arrCon.length;i++){
			if(m_mapKeyToValue.get(arrCon[i]) == null){
				return nUpdateCount;
			}else{
				if(i!=0){
					strWhereClause += "and ";
				}
				strWhereClause += arrCon[i] + "=? ";

				arrWhereArgs[i] ="" + m_mapKeyToValue.get(arrCon[i]);
			}
		}
		
		DBHelper db = DBHelper.getInstance(context, this);
		// Returns the number of rows changed, or -1 if the update threw.
		nUpdateCount = db.update(getClass().getSimpleName(), values, strWhereClause, arrWhereArgs);
		return nUpdateCount;
	}

	// delete table.
	public int DeleteTable(Context context,String[] arrCon){
		int nDeleteCount = -1;
		String strWhereClause = "";
		String[] arrWhereArgs = new String[arrCon.length];
		// Same condition building as SelectTable. An unset condition value returns -1 without
		// deleting.
		for(int i=0;i<arrCon.length;i++){
			if(m_mapKeyToValue.get(arrCon[i]) == null){
				return nDeleteCount;
			}else{
				if(i!=0){
					strWhereClause += "and ";
				}
				strWhereClause += arrCon[i] + "=? ";

				arrWhereArgs[i] = "" + m_mapKeyToValue.get(arrCon[i]);
			}
		}
		DBHelper db = DBHelper.getInstance(context, this);
		nDeleteCount = db.delete(getClass().getSimpleName(), strWhereClause, arrWhereArgs);
		return nDeleteCount;
	}

	// delete all table.
	public int DeleteTable(Context context){
		int nDeleteCount = -1;
		DBHelper db = DBHelper.getInstance(context, this);
		// Null where arguments delete every row. Returns the count removed.
		nDeleteCount = db.delete(getClass().getSimpleName(), null, null);
		return nDeleteCount;
	}

	// begin batch data processing
	public void BeginBatchDataProcessing(Context context){
		DBHelper db = DBHelper.getInstance(context, this);
		db.beginTransaction();
    }

	// end batch data processing successfully
	public void EndBatchDataProcessingSuccessfully(Context context){
		DBHelper db = DBHelper.getInstance(context, this);
		// Marking the transaction successful before ending it commits the writes made since
		// BeginBatchDataProcessing.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	// stop batch data processing
	public void StopBatchDataProcessing(Context context){
		DBHelper db = DBHelper.getInstance(context, this);
		// Ending without marking success rolls back the batch's writes.
		db.endTransaction();
	}
	
	
	
	
	
	protected void setItem(String strName,Object value){
		if(m_mapKeyToValue != null)
		{
			if (value.equals(DataType.INT)) {
				m_mapKeyToValue.put(strName, (Integer) value);
			} else if (value.equals(DataType.LONG)) {
				m_mapKeyToValue.put(strName, (Long) value);
			} else {
				m_mapKeyToValue.put(strName, value);
			}
		}
	}
	
	/**
	 * Preference-backed models load unset values on demand. Table-backed models return null until
	 * a value is set or read from a cursor.
	 */
	protected Object getItem(String strName,Context context){
		if(m_mapKeyToValue != null && m_mapKeyToValue.get(strName) != null)
		{
			return m_mapKeyToValue.get(strName);
		}
		else if(!m_bStoreToDatabase){
			load(context);
			return (m_mapKeyToValue==null||m_mapKeyToValue.get(strName)==null)?null:m_mapKeyToValue.get(strName);
		}else
		{
			return null;
		}
	}
	
	protected int getItemCount(){
		return m_mapKeyToType.size();
	}
	
	/**
	 * Example: "name varchar(20) unique default ('a''b') ,age integer default (0)". Quotes inside
	 * text defaults are doubled. Column order follows HashMap iteration, so it is not fixed.
	 */
	public String toDataStructureString(){
		String strRet = "";
		Iterator<Entry<String, DataType>> iter = m_mapKeyToType.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, DataType> entry = iter.next();
			String key = entry.getKey();
			DataType val = entry.getValue();
			// ARRAY fields have no SQL type and produce no column.
			if(val.toDataBaseType() != null){
				strRet += key + " ";
				strRet += val.toDataBaseType() + " ";
				if(m_mapKeyToUnique.get(key) != null && m_mapKeyToUnique.get(key).equals(true)){
					strRet += "unique ";
				}
				if(m_mapKeyToOriginal.get(key) != null){
					String strDefault = m_mapKeyToOriginal.get(key).toString();
					if(!val.equals(DataType.INT) && !val.equals(DataType.LONG)){
						strDefault = "'" + strDefault.replace("'", "''") + "'";
					}
					strRet += "default (" + strDefault + ")";
				}
				
				if(iter.hasNext()){
					strRet += " ,";
				}
			}
		}
		// Strips the separator left behind when the last key iterated was skipped.
		if(strRet.endsWith(" ,")){
			strRet = strRet.substring(0, strRet.length() - 2);
		}
		return strRet;
	}
	
	/**
	 * Set values are always written. Unset fields get their default only when bUserDefault is
	 * true. Each key is committed separately.
	 */
	public void saveWithDefault(Context context,boolean bUserDefault){
		if(!m_bStoreToDatabase){
			SharedPreferences sharePreferences = context.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
			Iterator<Entry<String, DataType>> iter = m_mapKeyToType.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<String, DataType> entry = iter.next();
				String key = entry.getKey();
				DataType value = entry.getValue();
				if(value.equals(DataType.INT)){
					if(m_mapKeyToValue.containsKey(key)){
						sharePreferences.edit().putInt(key, (Integer) m_mapKeyToValue.get(key)).commit();
					}else{
						if(bUserDefault)
						{
							if(m_mapKeyToOriginal.containsKey(key)){
								sharePreferences.edit().putInt(key, (Integer) m_mapKeyToOriginal.get(key)).commit();
							}
						}
					}
				}else if(value.equals(DataType.LONG))
				{
					if(m_mapKeyToValue.containsKey(key)){
						sharePreferences.edit().putLong(key, (Long) m_mapKeyToValue.get(key)).commit();
					}else{
						if(bUserDefault)
						{
							if(m_mapKeyToOriginal.containsKey(key)){
								sharePreferences.edit().putLong(key, (Long) m_mapKeyToOriginal.get(key)).commit();
							}
						}
					}
				}else if(value.equals(DataType.ARRAY))
				{
				}
				else {
					if(m_mapKeyToValue.containsKey(key)){
						sharePreferences.edit().putString(key, (String) m_mapKeyToValue.get(key)).commit();
					}else{
						if(bUserDefault)
						{
							if(m_mapKeyToOriginal.containsKey(key)){
								sharePreferences.edit().putString(key, (String) m_mapKeyToOriginal.get(key)).commit();
							}
						}
					}
				}
			}
		}
	}
	
	public void save(Context context){
		saveWithDefault(context, true);
	}

	/**
	 * Fills only fields with no current value, so values already in memory win over stored ones.
	 * With neither a stored value nor a default, the result is 0, or "0" for text.
	 */
	public void load(Context context){
		if(!m_bStoreToDatabase){
			SharedPreferences sharePreferences = context.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
			Iterator<Entry<String, DataType>> iter = m_mapKeyToType.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<String, DataType> entry = iter.next();
				String key = entry.getKey();
				DataType value = entry.getValue();
				if(value.equals(DataType.INT)){
					if(!m_mapKeyToValue.containsKey(key)){
						if(m_mapKeyToOriginal.containsKey(key)){
							m_mapKeyToValue.put(key, sharePreferences.getInt(key, (Integer) m_mapKeyToOriginal.get(key)));
						}else{
							m_mapKeyToValue.put(key, sharePreferences.getInt(key, 0));
						}
					}
				}else if(value.equals(DataType.LONG))
				{
					if(!m_mapKeyToValue.containsKey(key)){
						if(m_mapKeyToOriginal.containsKey(key)){
							long lDefault = (Long) m_mapKeyToOriginal.get(key);
							m_mapKeyToValue.put(key, sharePreferences.getLong(key, lDefault));
						}else{
							m_mapKeyToValue.put(key, sharePreferences.getLong(key, 0));
						}
					}
				}
				else {
					if(!m_mapKeyToValue.containsKey(key)){
						if(m_mapKeyToOriginal.containsKey(key)){
							m_mapKeyToValue.put(key, sharePreferences.getString(key, (String) m_mapKeyToOriginal.get(key)));
						}else{
							m_mapKeyToValue.put(key, sharePreferences.getString(key, "0"));
						}						
					}
				}
			}
		}		
	}
	
	public void clear(Context context){
		if(!m_bStoreToDatabase){
			SharedPreferences sharePreferences = context.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
			// Clears only stored preferences. In-memory values remain until clear() is called.
			sharePreferences.edit().clear().commit();
		}		
	}
	
	public void clear(){
		m_mapKeyToValue.clear();
	}
}
