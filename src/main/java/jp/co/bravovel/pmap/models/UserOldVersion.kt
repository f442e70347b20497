/*
 * Nullable user record with capitalised field names that carries its follow areas as an array.
 */
package jp.co.bravovel.pmap.models

data class UserOldVersion(
    var Id: String?,
    var EndPointArn: String?,
    var LastPosition: Location?,
    var FollowArea: Array<Follow>?
) {
    /**
     * Hashes FollowArea by its contents rather than by array identity, so arrays with equal
     * elements give the same hash; any null field counts as 0.
     */
    override fun hashCode(): Int {
        var result = Id?.hashCode() ?: 0
        result = 31 * result + (EndPointArn?.hashCode() ?: 0)
        result = 31 * result + (LastPosition?.hashCode() ?: 0)
        result = 31 * result + (FollowArea?.contentHashCode() ?: 0)
        return result
    }
}
