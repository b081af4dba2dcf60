package app.pay.data

/**
 * 支付方式选项接口
 */
interface PayMethodOption {

    /**
     * 支付方式ID
     */
    val id: String

    /**
     * 支付方式名称
     */
    val name: String

    /**
     * 支付方式图标名称
     */
    val icon: String

    /**
     * 支付方式描述
     */
    val description: String

    /**
     * 是否可用
     */
    val isAvailable: Boolean

    /**
     * 是否已选中
     */
    val isSelected: Boolean

    /**
     * 支付方式标题
     */
    val title: String

    /**
     * 支付方式副标题
     */
    val subtitle: String

    /**
     * 是否启用
     */
    val isEnabled: Boolean
}
