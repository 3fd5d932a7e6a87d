/*
 * Keeps a capped counter in a private preferences file that is opened once, when the class is
 * first loaded.
 */
package com.rallalio.guitarchord.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.basis.entrance.MyApplication;

public class SpData {

    public static SharedPreferences sp = MyApplication.context.getSharedPreferences("Data", Context.MODE_PRIVATE);
    public static SharedPreferences.Editor editor = sp.edit();

    public static void addNumber(){
        int number = getNumber();
        // The count rises from 0 and stops at 4: at 3 it becomes 4, and at 4 it stays 4 but is
        // written again.
        if (number <= 3){
            number++;
        }
        editor.putInt("number", number);
        editor.commit();
    }

    public static int getNumber(){
        return sp.getInt("number", 0);
    }
}
