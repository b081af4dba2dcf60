/*
 * Describes a store item that is read from JSON through Gson and passed between Android components
 * as a Parcelable. An item can nest child items of the same type and carry an optional
 * GoodsExtraConfig. writeToParcel and Creator.createFromParcel are a pair: they must keep the same
 * field order and the same 1/0 presence flags. Two fields, descLang and ringDesc, hold JSON text
 * that is decoded on demand and cached in body properties, which are neither parcelled nor part of
 * data class equality. Small helpers derive an asset key, game skin status checks and a piece
 * collection percentage.
 */
package com.lanlatix.weparty.module.store.data

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import store.goods.RingDesc

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class StoreGoodsInfo (
    /**
     * 商品的支付类型
     */
    @SerializedName("payType")
    val payType: Int = 0,

    /**
     * 金币数量
     */
    @SerializedName("goldCoins")
    val goldCoins: Int = 0,

    /**
     * 商品名字
     */
    @SerializedName("name")
    val name: String = "",

    @SerializedName("nameLang")
    val nameLang: String = "",

    @SerializedName("goodsType")
    val goodsType: Int = 0,

    @SerializedName("id")
    val id: Long = 0,

    /**
     *  货币类型
     */
    @SerializedName("currencyType")
    val currencyType: Int = 0,

    /**
     * 商品预览图片的url地址
     */
    @SerializedName("previewUrl")
    val previewUrl: String = "",

    @SerializedName("url")
    val resUrl: String = "",

    @SerializedName("dynamicResourceUrl")
    val dynamicResourceUrl: String = "",

    @SerializedName("dynamicPreviewUrl")
    val dynamicPreviewUrl: String? = "", // dynamicPreviewUrl 用户背包中的预览 URL

    @GsonNullable
    @SerializedName("newDynamicResourceUrl")
    val newDynamicResourceUrl: String? = null, //扩展字段 新动态资源url

    @SerializedName("newAnimType")
    val newAnimType: Int = 0, //扩展字段 新动画类型

    /**
     * 有效期
     */
    @SerializedName("validPeriod")
    val validPeriod: Long = 0,
    @SerializedName("scaleRatio")
    val scaleRatio: Float = 0F, // 伸缩系数

    /**
     * 原始金币
     */
    @GsonNullable
    @SerializedName("originalGoldCoins")
    val originalGoldCoins: Int = 0,

    /**
     * 亲密类信物
     */
    @GsonNullable
    @SerializedName("intimacyType")
    val intimacyType: Int = 0,

    /**
     * 信物父节点ID
     */
    @SerializedName("parentId")
    val parentId: Long = 0,

    /**
     * 信物
     */
    @GsonNullable
    @SerializedName("childGoodsList")
    val childGoodsList: List<StoreGoodsInfo>? = null,

    /**
     * 扩展字段
     */
    @GsonNullable
    @SerializedName("extraConfig")
    val extraConfig: GoodsExtraConfig? = null,

    /**
     * 游戏皮肤的启用状态
     */
    @SerializedName("gameSkinUseStatus")
    val gameSkinUseStatus: Int? = 0,
    @GsonNullable
    @SerializedName("descLang")
    val descLang: String? = "",
    @GsonNullable
    @SerializedName("deeplink")
    val deeplink: String? = "",
    @GsonNullable
    @SerializedName("ringDesc")
    val ringDesc: String? = null,

    @GsonNullable
    @SerializedName("inUserPackage")
    var inUserPackage: Boolean? = null,

    ) : Parcelable {

  // Joins goodsType and id with an underscore, e.g. goodsType 2 and id 15 give "2_15".
  fun assetName(): String {
    return "${goodsType}_$id"
  }

  companion object {

    /**
     * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks up
     * by that name. createFromParcel also calls it recursively to rebuild child goods.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<StoreGoodsInfo> = Creator()

    /**
     * Always sets goodsType to StoreGoodType.THEME.type. Its defaults differ from the
     * constructor's: validPeriod is -1 and scaleRatio is 1 instead of 0. The other fields it does
     * not pass keep their constructor defaults: name, nameLang, dynamicPreviewUrl,
     * gameSkinUseStatus, descLang, deeplink and inUserPackage.
     */
    fun createThemeGoods(
        previewUrl: String,
        resUrl: String,
        dynamicResourceUrl: String,
        goldCoins: Int = 0,
        id: Long = 0,
        currencyType: Int = 0,
        payType: Int = 0,
        validPeriod: Long = -1,
        scaleRatio: Float = 1F, // 伸缩系数
        originalGoldCoins: Int = 0,
        intimacyType: Int = 0,
        parentId: Long = 0,
        childGoodsList: List<StoreGoodsInfo>? = null,
        extraConfig: GoodsExtraConfig? = null,
        ringDesc: String? = null,
    ): StoreGoodsInfo {
      return StoreGoodsInfo(
          payType = payType,
          goldCoins = goldCoins,
          goodsType = StoreGoodType.THEME.type,
          id = id,
          currencyType = currencyType,
          previewUrl = previewUrl,
          resUrl = resUrl,
          dynamicResourceUrl = dynamicResourceUrl,
          newDynamicResourceUrl = null,
          newAnimType = 0,
          validPeriod = validPeriod,
          scaleRatio = scaleRatio,
          originalGoldCoins = originalGoldCoins,
          intimacyType = intimacyType,
          parentId = parentId,
          childGoodsList = childGoodsList,
          extraConfig = extraConfig,
          ringDesc = ringDesc
      )
    }
  }

  class Creator : Parcelable.Creator<StoreGoodsInfo> {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any change to one side must be
     * mirrored on the other, or every later value is read from the wrong position.
     */
    override fun createFromParcel(`in`: Parcel): StoreGoodsInfo {
      val payType = `in`.readInt()
      val goldCoins = `in`.readInt()
      val name = `in`.readString()
      val nameLang = `in`.readString()
      val goodsType = `in`.readInt()
      val id = `in`.readLong()
      val currencyType = `in`.readInt()
      val previewUrl = `in`.readString()
      val resUrl = `in`.readString()
      val dynamicResourceUrl = `in`.readString()
      val dynamicPreviewUrl = `in`.readString()
      val newDynamicResourceUrl = `in`.readString()
      val newAnimType = `in`.readInt()
      val validPeriod = `in`.readLong()
      val scaleRatio = `in`.readFloat()
      val originalGoldCoins = `in`.readInt()
      val intimacyType = `in`.readInt()
      val parentId = `in`.readLong()
      // Each nullable non-string value is preceded by a 1/0 flag. A 0 means null, and nothing else
      // follows for that field.
      val hasChildGoodsList = `in`.readInt() != 0
      val childGoodsList = when (hasChildGoodsList) {
        true -> {
          // This is the element count written by writeToParcel, used as the list's initial
          // capacity and as the loop bound. Each child is decoded recursively with the same
          // creator, so nested childGoodsList entries are restored too.
          val list = `in`.readInt()
          ArrayList<StoreGoodsInfo>(list).apply {
            for (i in 0 until list) {
              add(CREATOR.createFromParcel(`in`))
            }
          }
        }
        false -> null
      }
      val hasRec = `in`.readInt() != 0
      val agoodsExtraConfig: GoodsExtraConfig? = if (hasRec) {
        GoodsExtraConfig.CREATOR.createFromParcel(`in`)
      } else {
        null
      }
      // The flag lets a null gameSkinUseStatus come back as null instead of being read as 0.
      val hasGameSkinUseStatus = `in`.readInt() != 0
      val gameSkinUseStatus: Int? = if (hasGameSkinUseStatus) {
        `in`.readInt()
      } else {
        null
      }
      val descLang = `in`.readString()
      val deeplink = `in`.readString()
      // Strings are written directly without a flag, so nullable ones come back as null on their
      // own.
      val ringDesc: String? = `in`.readString()
      val hasInUserPackage = `in`.readInt() != 0
      val inUserPackage = when (hasInUserPackage) {
        true -> `in`.readInt() != 0
        else -> null
      }
      // The !! assertions throw NullPointerException if the parcel holds null for name, nameLang,
      // previewUrl, resUrl or dynamicResourceUrl. writeToParcel writes these only from non-null
      // properties. coupleSelectChildGoods and the cached parse results are not restored and start
      // as null.
      return StoreGoodsInfo(
          payType = payType,
          goldCoins = goldCoins,
          name = name!!,
          nameLang = nameLang!!,
          goodsType = goodsType,
          id = id,
          currencyType = currencyType,
          previewUrl = previewUrl!!,
          resUrl = resUrl!!,
          dynamicResourceUrl = dynamicResourceUrl!!,
          dynamicPreviewUrl = dynamicPreviewUrl,
          newDynamicResourceUrl = newDynamicResourceUrl,
          newAnimType = newAnimType,
          validPeriod = validPeriod,
          scaleRatio = scaleRatio,
          originalGoldCoins = originalGoldCoins,
          intimacyType = intimacyType,
          parentId = parentId,
          childGoodsList = childGoodsList,
          extraConfig = agoodsExtraConfig,
          gameSkinUseStatus = gameSkinUseStatus,
          descLang = descLang,
          deeplink = deeplink,
          ringDesc = ringDesc,
          inUserPackage = inUserPackage,
      )
    }

    /**
     * Returns an array of nulls of the requested size, as the Parcelable.Creator contract
     * requires.
     */
    override fun newArray(size: Int): Array<StoreGoodsInfo?> {
      return arrayOfNulls(size)
    }
  }


  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(payType)
    out.writeInt(goldCoins)
    out.writeString(name)
    out.writeString(nameLang)
    out.writeInt(goodsType)
    out.writeLong(id)
    out.writeInt(currencyType)
    out.writeString(previewUrl)
    out.writeString(resUrl)
    out.writeString(dynamicResourceUrl)
    out.writeString(dynamicPreviewUrl)
    out.writeString(newDynamicResourceUrl)
    out.writeInt(newAnimType)
    out.writeLong(validPeriod)
    out.writeFloat(scaleRatio)
    out.writeInt(originalGoldCoins)
    out.writeInt(intimacyType)
    out.writeLong(parentId)
    // Writes a 0 flag for a null list. Otherwise it writes 1, then the count, then each child in
    // turn through its own writeToParcel.
    if (childGoodsList == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(childGoodsList.count())
      childGoodsList.forEach {
        it.writeToParcel(out, flags)
      }
    }
    if (extraConfig == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      extraConfig.writeToParcel(out, flags)
    }
    if (gameSkinUseStatus == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(gameSkinUseStatus)
    }
    out.writeString(descLang)
    out.writeString(deeplink)
    out.writeString(ringDesc)
    val inUserPackage = this.inUserPackage
    if (inUserPackage == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // compareTo(false) turns true into 1 and false into 0, which the reader maps back with != 0.
      out.writeInt(inUserPackage.compareTo(false))
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  // Returns false when extraConfig is null or when its defaultFreeGoods is anything other than
  // true.
  fun isFreeGood() : Boolean = extraConfig?.defaultFreeGoods == true

  // A null gameSkinUseStatus matches neither status, so isUsing and isReceived both return false.
  fun isUsing(): Boolean = gameSkinUseStatus == GameSkinUseStatus.Using.status

  fun isReceived(): Boolean = gameSkinUseStatus == GameSkinUseStatus.Received.status

  // Gives the percentage of collected pieces, truncated toward zero. A null config or a
  // needPieceNum of 0 gives 0. For example, currPieceNum 3 and needPieceNum 8 give 300 / 8 = 37.5,
  // returned as 37. The result is not clamped, so more pieces than needed gives a value above 100.
  fun pieceProgress(): Int = if (extraConfig == null) 0 else if (extraConfig.needPieceNum == 0) 0 else ((extraConfig.currPieceNum * 100).toFloat() / extraConfig.needPieceNum).toInt()

  // Declared in the class body, so it is outside equals, hashCode, copy and toString.
  // writeToParcel does not write it.
  var coupleSelectChildGoods: StoreGoodsInfo? = null

  // Caches the decoded descLang and is filled on the first getDescLang call. Like the other body
  // properties, it is lost on copy or on a parcel round trip.
  var descLangString: MultiLanguageString? = null
  // Returns null when descLang is null or empty. Otherwise it decodes the JSON once and looks up
  // the requested language in the cached result.
  fun getDescLang(language: String) : String? {
    if (descLang.isNullOrEmpty()) return null
    var string = descLangString
    if (string == null) {
      string = try {
        gson.fromJson(descLang, MultiLanguageStringType().getType())
      } catch (e: Exception) {
        Log.e("tag_gson", "froJsonErrorNull, e:${e}")
        null
      }
      // A failed or null parse is replaced by an empty MultiLanguageString and cached, so bad JSON
      // is not parsed again on later calls.
      if (string == null) {
        string = MultiLanguageString()
      }
      descLangString = string
    }
    return string.getString(language)
  }

  // Decodes ringDesc lazily on read. A failed or null result leaves the field null, so every later
  // read tries parsing again. Assigning a non-null value means the getter returns it without
  // parsing.
  var parseRingDesc: RingDesc? = null
    get() {
      if (field == null) {
        field = try {
          gson.fromJson<RingDesc>(ringDesc, ParseRingDescType().getType())
        } catch (e: Exception) {
          Log.e("tag_gson", "froJsonErrorNull, e:${e}")
          null
        }
      }
      return field
    }
}
