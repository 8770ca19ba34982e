package app.input;

import android.view.View;

/**
 * 简化版输入事件监听器基类（抽象类）
 *
 * <p>具体子类可按需重写对应方法。
 *
 * <p>⚠️ 注意：该类为抽象基类，只能被继承，不能直接实例化。
 */
public abstract class InputListener
{
    /**
     * 输入控件相关回调，默认不做处理。
     *
     * @param view 输入控件
     */
    public void onViewAttached(View view)
    {

    }

    /**
     * 文本变化回调，默认不做处理。
     *
     * @param text       当前文本内容
     * @param start      文本变化起始位置
     * @param before     被替换文本长度
     * @param count      新增文本长度
     */
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {

    }

    /**
     * 输入控件相关回调，默认不做处理。
     *
     * @param view 输入控件
     */
    public void onViewDetached(View view)
    {

    }

    /**
     * 控件点击回调，默认不做处理。
     *
     * @param view 被点击的控件
     */
    public void onViewClicked(View view)
    {

    }

}
