/*
 * Declares string keys that name messages for photo selection, the camera, the calling overlay,
 * emoji, tips and blocked games. Each value is its constant's name in lowercase, except
 * EMOJI_CONFIG, whose value is get_emojis_config.
 */
package com.elneren.xiaoheihe.flutter

const val GET_WS_ID = "get_ws_id"
// 添加或更新屏蔽游戏
const val UPDATE_BLOCK_GAMES = "update_block_games"
const val OPEN_PHOTO_SELECTOR = "open_photo_selector"
const val OPEN_CAMERA = "open_camera"
const val SHOW_CALLING_OVERLAY = "show_calling_overlay"
const val LOTTIE_PATH = "lottie_path"
const val PUSH_CALLING_START_TIME = "push_calling_start_time"
const val DISMISS_CALLING_OVERLAY = "dismiss_calling_overlay"
// 获取表情配置信息
const val EMOJI_CONFIG = "get_emojis_config"
const val GET_TIPS_STATE = "get_tips_state"

const val GET_BLOCK_GAMES = "get_block_games"
// 更新最近使用表情
const val UPDATE_RECENT_EXPRESSION = "update_recent_expression"
const val GET_RECENT_EXPRESSION = "get_recent_expression"
