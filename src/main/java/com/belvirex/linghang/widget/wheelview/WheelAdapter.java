package com.belvirex.linghang.widget.wheelview;

/**
 * Numeric Wheel adapter.
 */
public interface WheelAdapter {

    /** 
     * 项数量第一个和最后一个项目
     * @return 项目的数量

     */ 
     public int getItemsCount();
    
    
    
    
     /**
     * 获取一个项目。
     * @param index the item index
     * @return 文本或空字符串的项目
     */
     public String getItem(int index) ;
    
    
    
    
   /**
    * 获取最大长度值。
    * 如果返回- 1整个文本值用于计算 
      wheelview 的宽度，否则使用最大长度值
    * @return the max length of item texts
    */
    public int getMaximumLength() ;
}
