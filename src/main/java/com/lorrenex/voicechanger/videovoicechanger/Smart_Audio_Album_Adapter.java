/*
 * Backs a ListView of saved audio files given as full paths, showing each file's name with share
 * and delete buttons. getView inflates or reuses a row and rebinds both click handlers to the
 * current position. Share sends the file through a chooser. Delete asks through one shared
 * AlertDialog.Builder, deletes the file, drops its path and calls
 * Smart_Audio_Album_GridView.restartList to redraw. The path list is the same object the album
 * screen holds, so removing from it here changes that screen's list too.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class Smart_Audio_Album_Adapter extends BaseAdapter {
    /**
     * Static and overwritten by every constructor call, so all instances use the inflater of the
     * activity passed in most recently.
     */
    private static LayoutInflater inflater;
    private Activity activity;
    /**
     * One builder serves every delete dialog; each delete click sets its buttons again, capturing
     * that click's position i.
     */
    private final AlertDialog.Builder builder;
    private ArrayList<String> filename;

    public long getItemId(int i) {
        return i;
    }

    public Smart_Audio_Album_Adapter(Activity activity, ArrayList<String> arrayList) {
        this.activity = activity;
        this.filename = arrayList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        builder = new AlertDialog.Builder(this.activity,R.style.CustomDialogTheme);

    }

    public int getCount() {
        return this.filename.size();
    }

    /**
     * Returns the position itself, boxed, not the path stored at it.
     */
    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        View rowView;
        if (view == null) {
            // Inflated with a null parent, so the layout_ attributes on the row's root in XML are
            // not applied.
            rowView = inflater.inflate(R.layout.smart_audio_album_adapter, null);
        } else {
            rowView = view;
        }
        // Bind name and listeners on every call so recycled rows show the current item
        ImageView imgShare = rowView.findViewById(R.id.item_share);
        ImageView imgDelete = rowView.findViewById(R.id.item_delete);
        ((TextView) rowView.findViewById(R.id.txt_name)).setText(new File(this.filename.get(i)).getName());
        // Set again on every bind so a reused row shares the file at its current position, not the
        // one it showed before.
        imgShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                share(Smart_Audio_Album_Adapter.this.activity, Smart_Audio_Album_Adapter.this.filename.get(i));
            }
        });
        imgDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                builder.setCancelable(false)
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The Uri is used only in the toast text; the File built next does
                                // the actual delete.
                                Uri fromFile = Uri.fromFile(new File(Smart_Audio_Album_Adapter.this.filename.get(i)));
                                File file = new File(Smart_Audio_Album_Adapter.this.filename.get(i));
                                // If the file is already gone, no toast appears, but the path is
                                // still removed below.
                                if (file.exists()) {
                                    if (file.delete()) {
                                        Toast.makeText(Smart_Audio_Album_Adapter.this.activity, "Deleted!" + fromFile, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(Smart_Audio_Album_Adapter.this.activity, "Not Deleted!" + fromFile, Toast.LENGTH_LONG).show();
                                    }
                                }
                                Log.d("pos", i + "...");
                                // An int argument selects ArrayList.remove(int), dropping the
                                // entry at that position; later entries shift down, for example
                                // deleting index 1 of [a, b, c] leaves [a, c].
                                Smart_Audio_Album_Adapter.this.filename.remove(i);
                                // Reattaches the adapter and notifies it, so the list redraws
                                // without the removed row.
                                Smart_Audio_Album_GridView.restartList();
                            }
                        })
                        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //  Action for 'NO' Button
                                dialog.cancel();
                            }
                        });
                //Creating dialog box
                AlertDialog alert = builder.create();
                //Setting the title manually
                alert.setTitle("Do you want to delete ?");
                alert.show();

                // Appears as soon as the dialog opens, before the user answers.
                Toast.makeText(Smart_Audio_Album_Adapter.this.activity, "Delete Clicked", Toast.LENGTH_LONG).show();
            }
        });
        return rowView;
    }

    /**
     * Offers the file to other apps through a chooser. The share screen sends its file this way too.
     */
    public static void share(Activity activity, String path) {
        Uri fromFile = Uri.fromFile(new File(path));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "Voice Changed");
        intent.putExtra(Intent.EXTRA_STREAM, fromFile);
        intent.setType("audio/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share images..."));
    }
}
