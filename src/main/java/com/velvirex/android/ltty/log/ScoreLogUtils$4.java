package com.velvirex.android.ltty.log;

import com.google.gson.Gson;
import com.velvirex.android.common.utils.AppendFile;

class ScoreLogUtils$4 implements Runnable {
    Object dataObject;
    String fileName;

    @Override
    public void run() {
        // The line is the file name, a colon, then the JSON. For example, name "a" with {"x":1}
        // gives a:{"x":1}.
        AppendFile.writeObjectLog(this.fileName + ":" + new Gson().toJson(this.dataObject));
    }
}
