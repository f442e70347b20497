/*
 * Declares an empty class that has no members or behavior.
 */
package jp.co.bravovel.pmap.models

class NoticeMessageApiResponseExternalSyntheticBackport0 {
}
