-- Stand-in for the app's web API: the school's face cameras, the registered faces (students,
-- staff, VIP and blacklisted visitors) with their pictures, the snapshots the cameras took (no
-- face: an unregistered one), and the students' swipe card and e-mail. Picture columns hold stored file names.
CREATE TABLE face_camera (MachineNo VARCHAR(20) PRIMARY KEY, SchoolId INT, CamName VARCHAR(50));
CREATE TABLE face_person (FaceId INT PRIMARY KEY, SchoolId INT, ListType VARCHAR(10), StudentId INT, StaffId INT, PicName VARCHAR(100));
CREATE TABLE face_snap (SnapId INT PRIMARY KEY, MachineNo VARCHAR(20), SnapTime TIMESTAMP, CurPicName VARCHAR(100), FaceId INT);
CREATE TABLE face_student_detail (StudentId INT PRIMARY KEY, SwipeNo VARCHAR(20), Email VARCHAR(100));

INSERT INTO face_camera VALUES ('CAM01', 30, 'Main Gate'), ('CAM02', 30, 'Staff Entrance');
INSERT INTO face_person VALUES
 (1, 30, 'Student', 100001, NULL, 'face_1.jpg'), (2, 30, 'Student', 100002, NULL, 'face_2.jpg'),
 (3, 30, 'Student', 100005, NULL, 'face_3.jpg'), (4, 30, 'Staff', NULL, 2, 'face_4.jpg'),
 (5, 30, 'Staff', NULL, 4, 'face_5.jpg'), (6, 30, 'VIP', NULL, NULL, 'face_6.jpg'),
 (7, 30, 'Black', NULL, NULL, 'face_7.jpg');
INSERT INTO face_snap VALUES
 (1, 'CAM01', TIMESTAMP '2024-06-10 08:05:00', 'snap_1.jpg', 1),
 (2, 'CAM01', TIMESTAMP '2024-06-10 08:07:00', 'snap_2.jpg', 2),
 (3, 'CAM01', TIMESTAMP '2024-06-10 08:10:00', 'snap_3.jpg', NULL),
 (4, 'CAM02', TIMESTAMP '2024-06-10 08:20:00', 'snap_4.jpg', 4),
 (5, 'CAM01', TIMESTAMP '2024-06-10 09:30:00', 'snap_5.jpg', 6),
 (6, 'CAM01', TIMESTAMP '2024-06-10 11:45:00', 'snap_6.jpg', 7),
 (7, 'CAM02', TIMESTAMP '2024-06-10 13:00:00', 'snap_7.jpg', NULL),
 (8, 'CAM01', TIMESTAMP '2024-06-11 08:02:00', 'snap_8.jpg', 3),
 (9, 'CAM02', TIMESTAMP '2024-06-11 08:15:00', 'snap_9.jpg', 5),
 (10, 'CAM01', TIMESTAMP '2024-06-11 08:30:00', 'snap_10.jpg', NULL),
 (11, 'CAM01', TIMESTAMP '2024-06-11 10:00:00', 'snap_11.jpg', 6);
INSERT INTO face_student_detail VALUES
 (100001, 'SW5001', 'aarav@greenvalley.test'), (100002, 'SW5002', 'diya@greenvalley.test'),
 (100005, 'SW5005', 'vihaan@greenvalley.test');
