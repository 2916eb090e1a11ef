package com.selvedex.alternativeremote.event.typedef;

/**
 * Passed to OpCommandEvent constructors to choose remote or local handling.
 */
public enum OpCommand {
    /** 主动发远端 */ SendRemote,
    /** 主动更新本地 */ UpdateLocal,
    /** 提交到本地 */ CommitLocal,
    /** 打开到列表 */ OpenLocal,
    /** 退到上一级列表 */ CloseLocal,
    /** 提交到远端 */ CommitRemote;
}
