/*
 * Opens or creates images.db, which holds a single table of image names and image bytes that the
 * helper creates on first open.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The editors' database: each save adds one row to table_image.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "images.db";
    private static final int DATABASE_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE table_image (image_name TEXT, image_data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every saved image, because the table is dropped before
        // onCreate rebuilds it empty.
        db.execSQL("DROP TABLE IF EXISTS table_image");
        onCreate(db);
    }
}
