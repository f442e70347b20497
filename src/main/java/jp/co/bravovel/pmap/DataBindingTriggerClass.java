package jp.co.bravovel.pmap;

/**
 * dataBindingで使用するクラス
 */
public class DataBindingTriggerClass {
}
