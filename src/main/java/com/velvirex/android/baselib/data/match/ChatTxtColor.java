/*
 * Carries one page of chat text colours: paging counters plus a list of ColorList entries, each
 * with an id, sort, description, group key, type, colour value, status, nobility and a click flag.
 * Both classes implement Parcelable. Each writeToParcel writes its fields in exactly the order its
 * Parcel constructor reads them, and the outer list is written with writeList and rebuilt element
 * by element through ColorList.CREATOR.
 */
package com.velvirex.android.baselib.data.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：聊天文字色值
 */
public class ChatTxtColor implements Parcelable {
  @SerializedName("totalCount")
  private int totalCount;

  @SerializedName("pageNum")
  private int pageNum;

  @SerializedName("pageSize")
  private int pageSize;

  @SerializedName("totalPage")
  private int totalPage;

  @SerializedName("list")
  private List<ColorList> list;

  /**
   * One colour option. The status, value and nobility getters return "" for null, while the id,
   * sort, description and type getters may return null.
   */
  public static class ColorList implements Parcelable {
    /**
     * id : 1
     * sort : 2
     * descrition : 美容
     * groupKey : 2
     * type : 2
     * value : FF00FF
     */
    @SerializedName("id")
    private String id;

    @SerializedName("sort")
    private String sort;

    @SerializedName("descrition")
    private String descrition;

    @SerializedName("groupKey")
    private int groupKey;

    @SerializedName("type")
    private String type;

    @SerializedName("value")
    private String value;

    @SerializedName("status")
    private String status;

    @SerializedName("nobility")
    private String nobility;

    /**
     * Selection flag. The no-argument constructor leaves it false, and it survives parcelling as a
     * single byte.
     */
    @SerializedName("click")
    private boolean click = false;

    public ColorList() {
    }


    public String getDescrition() {
      return descrition;
    }

    public int getGroupKey() {
      return groupKey;
    }

    public String getId() {
      return id;
    }

    public String getNobility() {
      return nobility == null ? "" : nobility;
    }

    public String getSort() {
      return sort;
    }

    public String getStatus() {
      return defaultV(status);
    }

    public String getType() {
      return type;
    }

    public String getValue() {
      return defaultV(value);
    }

    public boolean isClick() {
      return click;
    }

    public void setClick(boolean click) {
      this.click = click;
    }

    public void setDescrition(String descrition) {
      this.descrition = descrition;
    }

    public void setGroupKey(int groupKey) {
      this.groupKey = groupKey;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setNobility(String nobility) {
      this.nobility = nobility;
    }

    public void setSort(String sort) {
      this.sort = sort;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public void setType(String type) {
      this.type = type;
    }

    public void setValue(String value) {
      this.value = value;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.id);
      dest.writeString(this.sort);
      dest.writeString(this.descrition);
      dest.writeInt(this.groupKey);
      dest.writeString(this.type);
      dest.writeString(this.value);
      dest.writeString(this.status);
      dest.writeString(this.nobility);
      // Stores click as 1 or 0; the reader treats any nonzero byte as true.
      dest.writeByte(this.click ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in the writer's exact order. groupKey is the only int and must sit between
     * descrition and type.
     */
    protected ColorList(Parcel in) {
      this.id = in.readString();
      this.sort = in.readString();
      this.descrition = in.readString();
      this.groupKey = in.readInt();
      this.type = in.readString();
      this.value = in.readString();
      this.status = in.readString();
      this.nobility = in.readString();
      this.click = in.readByte() != 0;
    }

    /**
     * Required by Parcelable; readList in ChatTxtColor's Parcel constructor uses it to rebuild
     * each entry.
     */
    public static final Parcelable.Creator<ColorList> CREATOR = new Parcelable.Creator<ColorList>() {
      @Override
      public ColorList createFromParcel(Parcel source) {
        return new ColorList(source);
      }

      @Override
      public ColorList[] newArray(int size) {
        return new ColorList[size];
      }
    };

    /**
     * Shared by getStatus and getValue; getNobility does the same null check inline.
     */
    private String defaultV(String target) {
      if (target == null) {
        return "";
      } else {
        return target;
      }
    }
  }

  public List<ColorList> getList() {
    return list;
  }

  public int getPageNum() {
    return pageNum;
  }

  public int getPageSize() {
    return pageSize;
  }

  public int getTotalCount() {
    return totalCount;
  }

  public int getTotalPage() {
    return totalPage;
  }

  public void setList(List<ColorList> list) {
    this.list = list;
  }

  public void setPageNum(int pageNum) {
    this.pageNum = pageNum;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }

  public void setTotalPage(int totalPage) {
    this.totalPage = totalPage;
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.totalCount);
    dest.writeInt(this.pageNum);
    dest.writeInt(this.pageSize);
    dest.writeInt(this.totalPage);
    dest.writeList(this.list);
  }

  public ChatTxtColor() {
  }

  protected ChatTxtColor(Parcel in) {
    this.totalCount = in.readInt();
    this.pageNum = in.readInt();
    this.pageSize = in.readInt();
    this.totalPage = in.readInt();
    // The list is created first because readList fills the list it is given rather than returning
    // a new one.
    this.list = new ArrayList<ColorList>();
    // Passing ColorList's class loader lets readList find ColorList.CREATOR for each element it
    // unparcels.
    in.readList(this.list, ColorList.class.getClassLoader());
  }

  public static final Parcelable.Creator<ChatTxtColor> CREATOR = new Parcelable.Creator<ChatTxtColor>() {
    @Override
    public ChatTxtColor createFromParcel(Parcel source) {
      return new ChatTxtColor(source);
    }

    @Override
    public ChatTxtColor[] newArray(int size) {
      return new ChatTxtColor[size];
    }
  };
}
