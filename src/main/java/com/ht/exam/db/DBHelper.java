/*
 * Keeps one SQLite database for a DataModel subclass, in a table named after the model's class and
 * built from its toDataStructureString columns. The overridden getWritableDatabase and
 * getReadableDatabase prefer a file under external storage and fall back to the helper's own
 * database. Each write opens a connection in openWriteDb and closes it in releaseWriteDb, except
 * while a transaction is active. That lets beginTransaction, the writes and endTransaction share
 * one connection. query keeps readDb open so that the cursors it returns stay usable.
 */
package com.ht.exam.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class DBHelper extends SQLiteOpenHelper{
    private static final int DATABASE_VERSION = 10;
    /**
     * Single shared helper. Only the model passed on the first getInstance call names the
     * database, table and columns.
     */
    private static DBHelper instance = null;
	private SQLiteDatabase writeDb = null;
	private SQLiteDatabase readDb = null;
	private File dbFile = null;
	private DataModel dataModel = null;
	
	private DBHelper(Context context,DataModel model){
	        super(context, model.getClass().getSimpleName() + ".db", null,
	                DATABASE_VERSION);
	        dataModel = model;
	}

	/**
	 * Later calls return the existing helper and ignore their context and model arguments.
	 */
	public static DBHelper getInstance(Context context,DataModel model){
		if(instance == null){
			instance = new DBHelper(context,model);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db){
		// For a model Foo with one short string field "name" this builds "CREATE TABLE IF NOT
		// EXISTS Foo (_id INTEGER primary key AUTOINCREMENT ,name varchar(20) );".
		String strCreateTable = "";
		strCreateTable += "CREATE TABLE IF NOT EXISTS ";
		strCreateTable += dataModel.getClass().getSimpleName();
		strCreateTable += " (";
		strCreateTable += "_id INTEGER primary key AUTOINCREMENT ";
		strCreateTable += ",";
		strCreateTable += dataModel.toDataStructureString();
		strCreateTable += ");";
		db.execSQL(strCreateTable);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){   
	}

	// The database file lives on external storage; falls back to the internal one if it cannot be created.
	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		String strDataBasePath;
		String strDataBaseName;
		// Builds "<external storage>/DataBase/<model package>/<ClassName>.db". mkdir creates only
		// the last directory level. If that fails, createNewFile throws, result becomes false and
		// the internal database is used.
		strDataBasePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		strDataBasePath += File.separator;
		strDataBasePath += "DataBase";
		strDataBasePath += File.separator;
		strDataBasePath += dataModel.getClass().getPackage().getName();
		strDataBasePath += File.separator;
		strDataBaseName = strDataBasePath +  dataModel.getClass().getSimpleName() + ".db";
		File filePath = new File(strDataBasePath);
		if(!filePath.exists()){
			filePath.mkdir();
		}
		dbFile = new File(strDataBaseName);
		boolean result = true;
		// A file opened directly with openOrCreateDatabase never triggers onCreate, so a newly
		// created file gets its table here.
		if(!dbFile.exists()){
			try {
				if(dbFile.createNewFile()){
					String strCreateTable = "";
					strCreateTable += "CREATE TABLE IF NOT EXISTS ";
					strCreateTable += dataModel.getClass().getSimpleName();
					strCreateTable += " (";
					strCreateTable += "_id INTEGER primary key AUTOINCREMENT ";
					strCreateTable += ",";
					strCreateTable += dataModel.toDataStructureString();
					strCreateTable += ");";
					SQLiteDatabase objDataBaseFile = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
					objDataBaseFile.execSQL(strCreateTable);				
					objDataBaseFile.close();
				}else{
					result = false;
				}                     
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
			}
		}else{
			result = true;
		}
		// Each call opens a new connection, which the caller has to close.
		if(result){
			return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		}else{
			return super.getWritableDatabase();
		}
	}
	
	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		String strDataBasePath;
		String strDataBaseName;
		strDataBasePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		strDataBasePath += File.separator;
		strDataBasePath += "DataBase";
		strDataBasePath += File.separator;
		strDataBasePath += dataModel.getClass().getPackage().getName();
		strDataBasePath += File.separator;
		strDataBaseName = strDataBasePath +  dataModel.getClass().getSimpleName() + ".db";
		// Unlike the writable path, this creates nothing. A missing external file means the
		// helper's own database is read.
		dbFile = new File(strDataBaseName);
		if(!dbFile.exists()){
			return super.getReadableDatabase();	
		}else{
			return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		}
	}
	
	// drop table
	public void dropTable(){
		// Only drops the table. It is recreated only when onCreate runs or getWritableDatabase
		// creates a new file.
		writeDb = this.getWritableDatabase();
		String strTemp = "DROP TABLE  IF EXISTS " +  dataModel.getClass().getSimpleName() + ";";
		writeDb.execSQL(strTemp);
		if(writeDb != null){
			writeDb.close();
		}
		writeDb = null;
	}
	
	// insert
	public long insert(String strTableName, String strNullColHack,
			ContentValues values){
		// Returns the new row id, or -1 when the insert fails or throws, because the exception is
		// discarded.
		long value = -1;
		openWriteDb();
		try {
		    value = writeDb.insert(strTableName, strNullColHack, values);
		}catch (Exception e) {
		} finally{
			releaseWriteDb();
		}
		return value;
	}

	// update
	public int update(String strTableName, ContentValues values,
					  String strWhereClause, String[] strWhereArgs){
		int value = -1;
		openWriteDb();
		try {
		    value = writeDb.update(strTableName, values, strWhereClause, strWhereArgs);
        }catch (Exception e)
        {
            value = -1;
        }
		finally{
			releaseWriteDb();
		}
		return value;
	}

	// delete
	public int delete(String strTableName, String strWhereClause,
			String[] strWhereArgs){
		int value = -1;
		openWriteDb();
		try {
		    value = writeDb.delete(strTableName, strWhereClause, strWhereArgs);
        }catch (Exception e)
        {
            value = -1;
        }
		finally{
			releaseWriteDb();
		}
		return value;
	}
	
	// execute SQL
	public void exec(String strSql){
		openWriteDb();
		try {
			writeDb.execSQL(strSql);
        }catch (Exception e)
        {
            e.printStackTrace();

        }
		finally{
			releaseWriteDb();
		}
	}

	// query
	public Cursor query(String strTableName, String[] arrStrColumns,
			String strSelection, String[] arrStrSelectionArgs, String strGroupBy,
			String strHaving, String strOrderBy){
		Cursor cur = null;
		// Reopens when there is no reader, it was closed, or dbFile now points to a different path
		// than the open reader.
		if(this.readDb == null || !this.readDb.isOpen()
				|| (dbFile != null && dbFile.exists() && !dbFile.getPath().equals(this.readDb.getPath()))){
			this.readDb = this.getReadableDatabase();
		}
        try {
    		// The cursor depends on readDb, which therefore stays open. Returns null if the query
    		// throws.
    		cur = readDb.query(strTableName, arrStrColumns, strSelection, arrStrSelectionArgs, strGroupBy, strHaving, strOrderBy);
	    }catch (Exception e)
        {
            e.printStackTrace();

        }
        return cur;
	}

	public SQLiteDatabase getReadable(){
		return this.getReadableDatabase();
	}

	private void openWriteDb(){
		// Inside a transaction the existing connection is reused. Otherwise a fresh one is opened
		// for this single operation.
		if(writeDb == null || !writeDb.inTransaction()){
			writeDb = this.getWritableDatabase();
		}
	}

	private void releaseWriteDb(){
		// Sequence begin, insert, setTransactionSuccessful, end: the connection survives every
		// step until endTransaction clears inTransaction, then this closes it.
		if(writeDb != null && !writeDb.inTransaction()){
			writeDb.close();
			writeDb = null;
		}
	}

	// begin transaction
	public void beginTransaction(){
		try {
			openWriteDb();
			// Exceptions are discarded, so a failed begin leaves later writes running outside any
			// transaction.
			writeDb.beginTransaction();
        }catch (Exception e)
        {

        }
		finally{
			releaseWriteDb();
		}
	}
	
	// set transaction success
	public void setTransactionSuccessful(){
		try {
			openWriteDb();
			writeDb.setTransactionSuccessful();
        }catch (Exception e)
        {

        }
		finally{
			releaseWriteDb();
		}
		
	}

	// end transaction
	public void endTransaction(){
		try {
			openWriteDb();
			writeDb.endTransaction();
        }catch (Exception e)
        {

        }
		finally{
			releaseWriteDb();
		}
	}

    @Override
    public void close()
    {
        // Closes the cached reader and any writer left open by an unfinished transaction, then the
        // helper's own database.
        if(readDb != null)
        {
            readDb.close();
            readDb = null;
        }
        if(writeDb != null)
        {
            writeDb.close();
            writeDb = null;
        }
        super.close();
    }
}
