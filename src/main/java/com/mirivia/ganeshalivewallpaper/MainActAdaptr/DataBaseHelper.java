package com.mirivia.ganeshalivewallpaper.MainActAdaptr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.mirivia.ganeshalivewallpaper.Conts;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Works on a prebuilt SQLite file shipped in assets under DB_NAME, copied into the app's databases
 * folder on first use. The ganesha table holds the settings, which are updated in row id 1.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    //The Android's default system path of your application database.
    private static String DB_PATH;

    private static String DB_NAME ="ganeshask.db";

    private SQLiteDatabase myDataBase;

    private final Context myContext;

    /** Set by onUpgrade; createDataBase then copies the asset once the connection is closed. */
    private boolean upgradePending;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    public DataBaseHelper(Context context) {

        // Version 10. When the stored file has a lower version, createDataBase recopies the asset
        // over it.
        super(context, DB_NAME, null, 10);
        this.myContext = context;

        // The folder of the file that SQLiteOpenHelper itself opens, so the existence check and the
        // copy target that same file.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() throws IOException {
        // Existence is tested by opening the file read-write. Any SQLiteException counts as
        // missing.
        boolean dbExist = checkDataBase();

        if(dbExist){
            // Opening runs onUpgrade on an older file. Its copy waits until the helper's
            // connection is closed, so no open transaction writes into the copied file.
            this.getReadableDatabase();
            this.close();
            if (upgradePending) {
                upgradePending = false;
                try {
                    copyDataBase();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else{

            //By calling this method and empty database will be created into the default system path
            //of your application so we are going to be able to overwrite that database with our database.
            this.getReadableDatabase();
            // The helper's connection is closed before the copy, so the copied file is the one
            // opened next.
            this.close();

            try {
                copyDataBase();

            } catch (IOException e) {
                // A failed copy becomes an unchecked Error, so callers cannot carry on with an
                // empty database.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){
        SQLiteDatabase checkDB = null;
        try{
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READWRITE);
        }catch(SQLiteException e){
            //database doesn't exist yet.
        }

        if(checkDB != null){
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring ByteStream.
     * */
    private void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns -1. A 5000-byte asset takes four full
        // chunks and one of 904 bytes.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    @SuppressLint("WrongConstant")
    public void openDataBase() throws SQLException {

        //Open the database
        String myPath = DB_PATH + DB_NAME;
        // Opened read-only. getDetails and the update methods go through getWritableDatabase,
        // which is a separate connection; close releases both.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

    }

    @Override
    public synchronized void close() {

        // The handle from openDataBase is closed before the helper's own connection.
        if(myDataBase != null)
            myDataBase.close();

        super.close();

    }
    /**
     * Left empty because the schema and data come from the copied asset file.
     */
    public void onCreate(SQLiteDatabase db) {

    }
@Override
public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    // The whole file is replaced by the asset copy, so values saved by the update methods revert
    // to those in the asset. createDataBase copies it after this connection is closed.
    if (newVersion > oldVersion){
        upgradePending = true;
    }
}

    /**
     * Returns every row of ganesha. The caller owns the cursor.
     */
    public Cursor getDetails() {
        SQLiteDatabase dba = this.getWritableDatabase();
        return dba.rawQuery("select * from ganesha", null);
    }

    /**
     * Each update sets the Conts field first, then writes row id 1. It always returns true. If no
     * row has id 1, Conts still changes but the table does not.
     */
    public boolean updateSpeed (String spd) {
        Conts.spd=spd;
        SQLiteDatabase sqLiteDatabase =this.getWritableDatabase();
        sqLiteDatabase.execSQL("update ganesha set spd= ? where id = 1", new Object[]{spd});
        return true;
    }
    public boolean updateFlower (String flweer) {
        Conts.flweer=flweer;
        SQLiteDatabase sqLiteDatabase =this.getWritableDatabase();
        sqLiteDatabase.execSQL("update ganesha set flweer= ? where id = 1", new Object[]{flweer});
        return true;
    }
    public boolean updateFalling (String dish) {
        Conts.dish=dish;
        SQLiteDatabase sqLiteDatabase =this.getWritableDatabase();
        sqLiteDatabase.execSQL("update ganesha set dish= ? where id = 1", new Object[]{dish});
        return true;
    }
    public boolean updateSelFlower (String sflweer) {
        Conts.sflweer=sflweer;
        Log.d("MY","sfff "+sflweer);
        SQLiteDatabase sqLiteDatabase =this.getWritableDatabase();
        sqLiteDatabase.execSQL("update ganesha set sflweer= ? where id = 1", new Object[]{sflweer});
        return true;
    }
    public boolean updateChangeOnTouch (String touchclick) {
        Conts.touchclick=touchclick;
        SQLiteDatabase sqLiteDatabase =this.getWritableDatabase();
        sqLiteDatabase.execSQL("update ganesha set touchclick= ? where id = 1", new Object[]{touchclick});
        return true;
    }

    public boolean updateFlowerOnTouch (String flweeclick) {
        Conts.flweeclick=flweeclick;
        SQLiteDatabase sqLiteDatabase =this.getWritableDatabase();
        sqLiteDatabase.execSQL("update ganesha set flweeclick= ? where id = 1", new Object[]{flweeclick});
        return true;
    }
    public boolean updateAutoChange (String clickauto) {
        Conts.clickauto=clickauto;
        SQLiteDatabase sqLiteDatabase =this.getWritableDatabase();
        sqLiteDatabase.execSQL("update ganesha set clickauto= ? where id = 1", new Object[]{clickauto});
        return true;
    }
    public boolean updateAutoChangeTime (String clickautotime) {
        Conts.clickautotime=clickautotime;
        SQLiteDatabase sqLiteDatabase =this.getWritableDatabase();
        sqLiteDatabase.execSQL("update ganesha set clickautotime= ? where id = 1", new Object[]{clickautotime});
        return true;
    }
    public boolean updateBack (String finish) {
        Conts.finish=finish;
        SQLiteDatabase sqLiteDatabase =this.getWritableDatabase();
        sqLiteDatabase.execSQL("update ganesha set finish= ? where id = 1", new Object[]{finish});
        return true;
    }
public boolean updateSound (String music) {
    Conts.music=music;
    SQLiteDatabase sqLiteDatabase =this.getWritableDatabase();
    sqLiteDatabase.execSQL("update ganesha set music= ? where id = 1", new Object[]{music});
    return true;
}
}
