/*
 * When permissions are granted, collects their names, publishes them to granted and receiveFlow,
 * and marks hasGrantedFlow true before completing the future with true.
 */
package com.example.bandReader

import com.xiaomi.xms.wearable.auth.Permission
import java.util.concurrent.CompletableFuture

class PermissionsGrantedCallback(
    private val viewModel: MainViewModel,
    private val future: CompletableFuture<Boolean>
):Function1<Array<Permission>, Unit> {
    override fun invoke(permissions: Array<Permission>) {
        viewModel.receiveFlow.value = "进入requestPermission"
        val permissionNames=ArrayList<String>()
        permissions.forEach {
            permissionNames.add(it.name)
        }
        viewModel.granted.value="granted permission is $permissionNames"
        viewModel.receiveFlow.value = "granted permission is $permissionNames"
        viewModel.hasGrantedFlow.value=true
        // Completing last means code awaiting the future sees the flows already updated.
        future.complete(true)
    }
}
