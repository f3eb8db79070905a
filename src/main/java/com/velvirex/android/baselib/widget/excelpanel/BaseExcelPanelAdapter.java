package com.velvirex.android.baselib.widget.excelpanel;



public class BaseExcelPanelAdapter  {

}
